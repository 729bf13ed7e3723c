/*
 * Runs each bind step on this handler's looper by mapping message codes to BindController calls.
 * Codes 21, 23 and 31 report stage -1 with error type 3, 7 or 5 and then stop(); code 4 only
 * disconnects after success.
 */
package com.daltadex.button.device2;

import android.os.Handler;
import android.os.Message;

class BindHandler extends Handler {
	final BindController owner;

	BindHandler(BindController bindController) {
		owner=bindController;
	}

	public void handleMessage(Message msg){
		switch(msg.what){
		case 1:
			owner.sendBindRequest();
			break;
		case 2:
			owner.sendBindConfirm();
			break;
		case 3:
			owner.sendRandomBind();
			break;
		case 4:
			//绑定成功
			owner.disconnectGatt();
			break;
		case 20:
			//如果找到，owner.device就不为null了
			owner.finishScan(owner.device == null ? false : true);
			break;
		case 21:
			owner.listener.onResult(-1, 3, 0);
			owner.stop();
			break;
			//绑定超时
		case 23:
			owner.listener.onResult(-1, 7, 0);
			owner.stop();
			break;
		case 26:
			owner.startNotifications();
			break;
		case 28:
			owner.gatt.discoverServices();
			break;
			//收到 0x00fe时
		case 31:
			owner.listener.onResult(-1, 5, 0);
			owner.stop();
			break;
		}
	}
}
