/*
 * Starts a login from the login screen's button, chosen by locale. In Chinese it disables the
 * button, shows progress through message 5, cancels a pending message 8 and calls startXiaomiAuth
 * one second later. Otherwise it opens EmailLoginActivity.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;
import android.view.View;

import com.daltadex.library.utils.ChineseLibrary;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ChineseLibrary.isZh(activity.getApplicationContext())) {
			activity.miLoginButton.setEnabled(false);
			activity.handler.sendEmptyMessage(5);
			activity.handler.removeMessages(8);
			LoginActivity.loginSucceeded = false;
			activity.miLoginButton.postDelayed(
					new DelayedLoginRunnable(this), 1000l);
		} else {
			Intent intent = new Intent(activity.getApplicationContext(),
					EmailLoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
