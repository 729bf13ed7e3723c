/*
 * Runs after the logout delay: it closes the progress dialog and asks LoginManager to log out and
 * redirect, passing false.
 */
package com.daltadex.button.about;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.widget.ProgressDialog;

class LogoutRunnable implements Runnable {
	final AboutActivity activity;
	private final ProgressDialog dialog;

	LogoutRunnable(AboutActivity aboutActivity, ProgressDialog dialog) {
		this.activity = aboutActivity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.cancel();
		LoginManager.getInstance().logoutAndRedirect(false);
	}
}
