package com.daltadex.button.bt;

/**
 * Receives each frame the collar notifies in reply to a command, as it came over the air.
 */
public interface BtDataListener {

	/**
	 * Called on a GATT callback thread, also for frames that are not acks of the running transfer.
	 */
	public void onData(byte[] data);
}
