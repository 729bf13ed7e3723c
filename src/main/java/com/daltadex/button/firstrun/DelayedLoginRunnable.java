/*
 * A deferred step posted by LoginButtonClickListener; when run, it calls startXiaomiAuth on that
 * listener's login screen.
 */
package com.daltadex.button.firstrun;

class DelayedLoginRunnable implements Runnable {
	final LoginButtonClickListener parent;
	DelayedLoginRunnable(LoginButtonClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.startXiaomiAuth();
	}
}
