/*
 * Turns Bluetooth callbacks into FwUpgradeActivity handler messages. A disconnect becomes -3, and
 * state 1 becomes -1, which shows the version info and starts the transfer. State 2 forwards its
 * error code as the message.
 */
package com.daltadex.button.device;

import com.daltadex.button.bt.BluetoothStateListener;

class FwUpgradeBtListener implements BluetoothStateListener {
	
	final FwUpgradeActivity activity;
	
	FwUpgradeBtListener(FwUpgradeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDisconnected() {
		activity.handler.sendEmptyMessage(-3);
	}

	@Override
	public void onStateChanged(int what, int arg) {
		if (what == 1) {
			activity.handler.sendEmptyMessage(-1);
		} else if (what == 2) {
			// arg is the error code, forwarded as the message itself
			activity.handler.sendEmptyMessage(arg);
		}
	}
}
