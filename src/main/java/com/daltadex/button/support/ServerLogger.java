package com.daltadex.button.support;

import android.content.Context;
import android.util.Log;

import com.daltadex.button.MainApplication;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.library.utils.HttpsLibrary.OnUploadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's log: writes to logcat under the tag "button" and uploads crash reports and other
 * texts to ServiceUrls.exceptionLogUrl. The short and long names (i/info, w/warn, e/error) log
 * at the same level.
 */
public final class ServerLogger {
	private static final String TAG = "button";

	/** Multipart form field of the uploaded log file. */
	static final String UPLOAD_FIELD = "exceptionLog";

	private ServerLogger() {
	}

	public static void i(String msg) {
		// String.valueOf turns a null message into "null", since Log rejects a null message.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		i(msg);
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		w(msg);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable error) {
		Log.e(TAG, String.valueOf(msg), error);
	}

	public static void error(String msg, Throwable error) {
		e(msg, error);
	}

	/**
	 * Uploads the stack trace of an uncaught error; the listener hears the outcome.
	 */
	public static void uploadError(Throwable error, OnUploadListener listener) {
		StringWriter trace = new StringWriter();
		// The full trace, causes included, becomes the uploaded text.
		error.printStackTrace(new PrintWriter(trace));
		uploadLog(trace.toString(), listener);
	}

	/**
	 * Writes the text to a file in the cache directory and uploads it with the session fields as
	 * the multipart field "exceptionLog". The listener may be null.
	 */
	public static void uploadLog(String text, OnUploadListener listener) {
		Context context = MainApplication.getAppContext();
		// The file is named by the current time in milliseconds plus ".log".
		File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".log");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			e("log file not written", ex);
			if (listener != null) {
				listener.onError(ex.toString());
			}
			return;
		}
		FileUploader uploader = new FileUploader(context);
		// Without a listener none is set, and the outcome goes unheard here.
		if (listener != null) {
			uploader.setOnUploadListener(listener);
		}
		uploader.uploadFileWithLog(file, ServiceUrls.exceptionLogUrl, UPLOAD_FIELD);
	}
}
