/*
 * Opens WXEntryActivity with wx_login set to true, using the login screen reached through
 * LoginWaitThread and its LoginClickListener.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;

import com.daltadex.button.wxapi.WXEntryActivity;

class WxLoginRunnable implements Runnable {
	final LoginWaitThread parent;

	WxLoginRunnable(LoginWaitThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Intent intent = new Intent(parent.parent.activity
				.getApplicationContext(), WXEntryActivity.class);
		intent.putExtra("wx_login", true);
		parent.parent.activity.startActivity(intent);
	}
}
