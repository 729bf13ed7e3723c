package com.daltadex.button.tracking;

/**
 * Receives the result of a confirmation prompt.
 */
public interface ConfirmCallback {

	/**
	 * Called with the user's choice.
	 * 
	 * @param which				the user's action
	 */
	public void onConfirmed(int which);
}
