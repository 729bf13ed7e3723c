package com.daltadex.library.utils;

import android.util.Log;

/**
 * Debug log that writes only while DEBUG is true. The app sets TAG and DEBUG at start.
 */
public class LogLibrary {
	public static String TAG = "daltadex";
	/**
	 * The flag is checked on every call, so a change takes effect at once.
	 */
	public static boolean DEBUG = true;

	/**
	 * Logs under TAG.
	 */
	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * This logs under a caller's tag instead of TAG.
	 */
	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
}
