/*
 * Polls WXApiManager.isConfigured up to five times, one second apart. If it never becomes true, it
 * fetches the config and posts messages 8 and 9 to end the attempt and re-enable the buttons.
 * Otherwise it posts WxLoginRunnable one second later.
 */
package com.daltadex.button.firstrun;

import com.daltadex.button.wxapi.WXApiManager;

class LoginWaitThread extends Thread {
	final LoginClickListener parent;

	LoginWaitThread(LoginClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		int i;
		for (i = 5; i != 0; i--) {
			if (!WXApiManager.isConfigured()) {
				try {
					Thread.sleep(1000l);
				} catch (InterruptedException e) {
				}
			} else {
				break;
			}
		}
		if (i == 0) {
			WXApiManager.fetchConfig();
			parent.activity.handler.sendEmptyMessage(8);
			parent.activity.handler.sendEmptyMessage(9);
		} else {
			parent.activity.wxLoginButton.postDelayed(new WxLoginRunnable(this),
					1000l);
		}
	}
}
