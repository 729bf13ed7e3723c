package com.daltadex.button.support;

import android.widget.Toast;

import com.daltadex.button.MainApplication;

/**
 * Shows toasts on the application context; a new toast replaces the one still showing.
 */
public final class ToastHelper {
	private static ToastHelper instance;
	private Toast current;

	private ToastHelper() {
	}

	public static synchronized ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	/**
	 * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
	 */
	public void show(int resId, int duration) {
		show(MainApplication.getAppContext().getString(resId), duration);
	}

	public void show(String text, int duration) {
		// Cancelling first keeps quick calls from queueing toasts one after another.
		if (current != null) {
			current.cancel();
		}
		// Toast.makeText needs a Looper thread, so call show from the UI thread.
		current = Toast.makeText(MainApplication.getAppContext(), text, duration);
		current.show();
	}
}
