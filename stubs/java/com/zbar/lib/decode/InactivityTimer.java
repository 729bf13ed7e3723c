package com.zbar.lib.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the zbar library's InactivityTimer: closes the scanning screen after five minutes
 * without a scan.
 */
public final class InactivityTimer {
	private static final long TIMEOUT_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(Activity activity) {
		finish = new FinishActivityRunnable(activity);
		onActivity();
	}

	/** Starts the five minutes again. */
	public void onActivity() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, TIMEOUT_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
