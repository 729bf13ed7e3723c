/*
 * Handles a tap on wxLoginButton. It disables the button, shows progress through message 5, drops
 * any pending message 8 and resets loginSucceeded, then lets LoginWaitThread poll for
 * configuration.
 */
package com.daltadex.button.firstrun;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.wxLoginButton.setEnabled(false);
		activity.handler.sendEmptyMessage(5);
		activity.handler.removeMessages(8);
		LoginActivity.loginSucceeded = false;
		new LoginWaitThread(this).start();
	}
}
