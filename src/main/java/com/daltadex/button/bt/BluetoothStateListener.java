package com.daltadex.button.bt;

/**
 * Follows a link to the collar. onStateChanged(1, 0) means connected and ready for commands;
 * onStateChanged(2, code) means the connect failed, the code telling why: 6 the link dropped
 * while connecting, 7 Bluetooth is off, 10 no device for the address, 11 the collar's service is
 * missing, 111 the connect timed out. onDisconnected() follows a link that was up and dropped.
 */
public interface BluetoothStateListener {

	/**
	 * May be called from within connect, from a GATT callback thread, or on the main thread after
	 * a timeout.
	 */
	public void onStateChanged(int state, int extra);

	public void onDisconnected();
}
