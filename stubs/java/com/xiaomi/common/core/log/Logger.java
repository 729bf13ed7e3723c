package com.xiaomi.common.core.log;

import android.util.Log;

/**
 * Stand-in for the Xiaomi common library's Logger: writes to the Android log.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(Throwable throwable) {
		Log.e("XiaomiCommon", throwable.toString(), throwable);
	}
}
