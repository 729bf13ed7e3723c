package com.daltadex.button.bt;

import android.os.Handler;

import java.io.InputStream;

/**
 * The tracking screen's link to the collar: the tracking commands, and the AGPS data written as a
 * transfer like a firmware image, with its own start and finish commands.
 */
public class BluetoothConnector extends FirmwareUpdater {
	/** Start and finish commands of an AGPS transfer; its data frames are 0xD1. */
	static final byte AGPS_START = (byte) 0xd0;
	static final byte AGPS_FINISH = (byte) 0xd2;

	/**
	 * Writes the AGPS data; the handler gets 2001 (arg1 = bytes sent), 2002 (done), 2004
	 * (refused) and 111 (no ack in time), as from FirmwareUpdater.
	 */
	public void writeAgpsData(Handler handler, InputStream agpsStream) {
		// The start and finish commands are fields that FirmwareUpdater sends, so they must be set
		// before the transfer begins.
		startCommand = AGPS_START;
		finishCommand = AGPS_FINISH;
		startUpdateWithMode(handler, agpsStream, 1);
	}

	/**
	 * Asks a running AGPS write to stop; true when one was running, so that the caller lets it
	 * send its finish command before disconnecting.
	 */
	public boolean stopAgpsWrite() {
		return cancelUpdate();
	}

	public void disconnect() {
		closeConnection();
	}

	/**
	 * Stops a running AGPS write and closes the link.
	 */
	public void close() {
		// Cancel before reset, so that a running write is told to stop before the link is reset.
		cancelUpdate();
		reset();
	}
}
