/*
 * Dispatches AppUpgradeActivity's messages: 1 starts the check, 2 shows the check result from a
 * Boolean, 3 shows download success and 4 shows an error from a String; other codes are ignored.
 */
package com.daltadex.button.about;

import android.os.Handler;
import android.os.Message;

class AppUpgradeHandler extends Handler {
	final AppUpgradeActivity activity;

	AppUpgradeHandler(AppUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 使用什么值取决于发送了什么值
		switch (msg.what) {
		case 1:
			activity.startUpdateCheck();
			break;
		case 4:
			activity.showError((String) msg.obj);
			break;
		case 2:
			activity.showResult((Boolean) msg.obj);
			break;
		case 3:
			activity.showUpgradeSuccess();
			break;
		}
	}
}
