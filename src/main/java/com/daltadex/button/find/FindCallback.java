package com.daltadex.button.find;

/**
 * Callbacks of a TimeoutDialog: confirmed (retry), cancelled, and dismissed after either.
 */
public interface FindCallback {

	public void onConfirm();
	
	public void onCancel();
	
	public void onDismiss();
	
}
