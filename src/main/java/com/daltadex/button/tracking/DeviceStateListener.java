package com.daltadex.button.tracking;

import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.bt.BluetoothStateListener;

/**
 * Turns Bluetooth connector callbacks into handler messages so they run on the handler thread.
 */
class DeviceStateListener implements BluetoothStateListener {

	final LocationTracker tracker;

	DeviceStateListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onDisconnected() {
		tracker.handler.sendEmptyMessage(9);
	}

	@Override
	public void onStateChanged(int state, int extra) {
		// State 1 means connected and starts the AGPS and command flow. State 2 forwards extra as
		// a tip resource.
		if (state == 1) {
			tracker.handler.sendEmptyMessage(4);
		} else if (state == 2) {
			Message msg = tracker.handler.obtainMessage();
			msg.what = 5;
			msg.arg1 = tipOf(extra);
			msg.sendToTarget();
		}
	}

	/**
	 * The tip string of a connect failure code from the Bluetooth layer, as the device screens
	 * show it; an unknown code is passed on as it is.
	 */
	static int tipOf(int code) {
		switch (code) {
		case 6:
			return R.string.tracking_err_connect_disconnect;
		case 7:
			return R.string.tracking_tips_bluetooth_closed;
		case 10:
			return R.string.tracking_err_device_null;
		case 11:
			return R.string.tracking_err_uuid;
		case 111:
			return R.string.tracking_err_connect_timeout;
		default:
			return code;
		}
	}

}
