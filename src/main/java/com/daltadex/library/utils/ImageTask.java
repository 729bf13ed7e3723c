package com.daltadex.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * HttpsLibrary.downloadImage's work, on its own thread. When done it travels to the main thread,
 * carrying the bitmap or the error for its listener.
 */
class ImageTask implements Runnable {
	final HttpsLibrary library;
	final HttpsLibrary.OnContentListener listener;
	private final String url;
	/**
	 * These are set on the worker thread and read on the main thread after the message is handled.
	 */
	Bitmap bitmap;
	String error;

	ImageTask(HttpsLibrary library, String url, HttpsLibrary.OnContentListener listener) {
		this.library = library;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = HttpsLibrary.open(url);
			HttpsLibrary.checkStatus(connection);
			InputStream in = connection.getInputStream();
			// decodeStream returns null rather than throwing when the data is no image.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				error = "not an image: " + url;
			}
		} catch (IOException | RuntimeException e) {
			error = HttpsLibrary.message(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// This runs after the finally, so every run posts exactly one IMAGE_DONE, for success or
		// error.
		library.post(TransferHandler.IMAGE_DONE, 0, this);
	}
}
