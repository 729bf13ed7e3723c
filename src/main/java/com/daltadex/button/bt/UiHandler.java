/*
 * Starts the firmware writer thread on this handler's looper when FirmwareUpdater posts message 1.
 */
package com.daltadex.button.bt;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
	final FirmwareUpdater owner;	

	UiHandler(FirmwareUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The writer is started only if it is not already running.
			if (!owner.writer.isAlive()) {
				owner.writer.start();
			}
			break;
		}
	}
}
