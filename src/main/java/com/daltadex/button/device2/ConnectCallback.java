/*
 * Carries one command and its argument through a connection attempt, telling the caller's handler
 * 1 on connect, 2 on any other state and 6 on disconnect.
 */
package com.daltadex.button.device2;

import com.daltadex.button.bt.BluetoothStateListener;
import com.daltadex.button.support.ServerLogger;

class ConnectCallback implements BluetoothStateListener {
	final CommandSender owner;
	private final int cmd;
	private final int arg;

	ConnectCallback(CommandSender commandSender, int cmd, int arg) {
		owner=commandSender;
		this.cmd = cmd;
		this.arg = arg;
	}

	@Override
	public void onDisconnected() {
		ServerLogger.w("onDisconnect");
		owner.outerHandler.sendEmptyMessage(6);
	}

	@Override
	public void onStateChanged(int state, int extra) {
		// state 1 means connected. The pending command is queued before the caller is told.
		if (state==1)
		{
			owner.innerHandler.obtainMessage(cmd,arg,0).sendToTarget();
			owner.outerHandler.sendEmptyMessage(1);
		}
		else
		{
			owner.outerHandler.sendEmptyMessage(2);
		}
	}
}
