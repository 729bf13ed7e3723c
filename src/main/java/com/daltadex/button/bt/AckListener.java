package com.daltadex.button.bt;

/**
 * Receives the collar's acks of a transfer (firmware or AGPS): one for the start command, one for
 * each data frame and one for the finish command. A status of -4 (0xFC) means accepted.
 */
public interface AckListener {

	/**
	 * Status is the byte the collar sent, sign-extended, so 0xFC arrives as -4.
	 */
	public void onStartAck(int status);

	public void onUpdateAck(int status);

	public void onEndAck(int status);
}
