/*
 * Runs one download on a worker thread: opens the URL, rejects a status outside 2xx, streams the
 * body into target while reporting download progress, then posts either target's absolute path or
 * the error text to the main thread through HttpsLibrary.post.
 */
package com.daltadex.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * HttpsLibrary.downloadFile's work, on its own thread.
 */
class DownloadTask implements Runnable {
	final HttpsLibrary library;
	private final File target;
	private final String url;

	DownloadTask(HttpsLibrary library, File target, String url) {
		this.library = library;
		this.target = target;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = HttpsLibrary.open(url);
			HttpsLibrary.checkStatus(connection);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				// getContentLength gives -1 when the server sends no length, so copy then reports
				// no progress; false picks the download progress code.
				library.copy(in, out, connection.getContentLength(), false);
			} finally {
				out.close();
				in.close();
			}
			// Posted only after both streams are closed, so the file is complete when onSuccess
			// runs.
			library.post(TransferHandler.DOWNLOAD_SUCCESS, 0, target.getAbsolutePath());
		} catch (IOException | RuntimeException e) {
			// A non-2xx status thrown by checkStatus lands here too, as its "HTTP <status>" text.
			library.post(TransferHandler.DOWNLOAD_ERROR, 0, HttpsLibrary.message(e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
