package com.daltadex.button.bt;

/**
 * Drops the link to the collar, whichever part of the app opened it.
 */
public class BtManager {
	private static final BtManager instance = new BtManager();

	public static BtManager getInstance() {
		return instance;
	}

	public void disconnect() {
		// Closes the link even when another instance owns it.
		BtCommandBase.closeLink();
	}
}
