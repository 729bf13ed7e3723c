/*
 * Decodes replies from the Bluetooth device by the type byte at index 2 and posts them to the
 * tracker's handler. Type 1 becomes message 8, type 2 becomes signal message 10 and position
 * message 7, and type 4 becomes message 6.
 */
package com.daltadex.button.tracking;

import android.os.Message;

import com.daltadex.button.bt.BtDataListener;
import com.daltadex.button.support.ServerLogger;

class DeviceDataListener implements BtDataListener {

	final LocationTracker tracker;

	DeviceDataListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onData(byte[] data) {
		switch (data[2]) {
		case 1:
			// Bytes are signed, so these values range from -128 to 127.
			int voltage = data[3];
			int temperature = data[4];
			Message rmsg = tracker.handler.obtainMessage();
			rmsg.what = 8;
			rmsg.arg1 = voltage;
			rmsg.arg2 = temperature;
			rmsg.sendToTarget();
			break;

		case 2:
			if (data[12] == (byte) 0x01) {
				// Signal is reported only when byte 12 is 1; rssi is the sum of two signed bytes,
				// and the type-2 branch reads up to index 14.
				int rssi = data[13] + (int) data[14];
				ServerLogger.info("rssi = " + rssi);
				Message gmsg = tracker.handler.obtainMessage();
				gmsg.what = 10;
				gmsg.arg1 = rssi;
				gmsg.arg2 = 0;
				gmsg.sendToTarget();
			}
			if (data[3] == 1) {
				// Builds a little-endian 32-bit value from bytes 4 to 7, so bytes 0x78, 0x56,
				// 0x34, 0x12 give 0x12345678; each mask drops the byte's sign extension. Longitude
				// uses bytes 8 to 11 the same way.
				int latitude = ((data[7] << 24) & 0xff000000) | ((data[6] << 16) & 0x00ff0000) | ((data[5] << 8) & 0x0000ff00) | ((data[4] << 0) & 0x000000ff);
				int longitude = ((data[11] << 24) & 0xff000000) | ((data[10] << 16) & 0x00ff0000) | ((data[9] << 8) & 0x0000ff00) | ((data[8] << 0) & 0x000000ff);
				Message smsg = tracker.handler.obtainMessage();
				smsg.what = 7;
				smsg.arg1 = latitude;
				smsg.arg2 = longitude;
				smsg.sendToTarget();
			} else {
				byte mode = data[3];
			}

			break;
		case 4:
			int power = data[3];
			Message pmsg = tracker.handler.obtainMessage();
			pmsg.what = 6;
			pmsg.arg1 = power;
			pmsg.sendToTarget();
			break;

		}
	}

}
