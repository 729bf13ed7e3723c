package com.zbar.lib.decode;

import android.app.Activity;

/**
 * Part of the stand-in for the zbar QR scanner library.
 *
 * Closes the scanning screen once it has been idle too long.
 */
class FinishActivityRunnable implements Runnable {
	final Activity activity;

	FinishActivityRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
