package com.daltadex.library.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * File upload and download over HTTP(S). Each call runs on its own thread; every callback
 * arrives on the main thread. Progress is a percentage, 0 to 100, reported when it changes.
 */
public class HttpsLibrary {
	/**
	 * The timeouts are in milliseconds. The read timeout limits each wait for data, not the whole
	 * transfer.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * The handler is bound to the main looper, so an HttpsLibrary can be built on any thread.
	 */
	private final TransferHandler handler = new TransferHandler(this);
	/**
	 * These are package-private for TransferHandler, which reads them when each message is
	 * handled. All uploads share one listener, and all downloads share another.
	 */
	OnUploadListener uploadListener;
	OnDownloadListener downloadListener;

	/**
	 * Outcome of uploadFile.
	 */
	public interface OnUploadListener {
		/** The server's reply body. */
		void onSuccess(String response);

		void onProgress(int progress);

		void onError(String error);
	}

	/**
	 * Outcome of downloadFile.
	 */
	public interface OnDownloadListener {
		/** The absolute path of the written file. */
		void onSuccess(String localPath);

		void onProgress(int progress);

		void onError(String error);
	}

	/**
	 * Outcome of downloadImage.
	 */
	public interface OnContentListener {
		/** The decoded android.graphics.Bitmap. */
		void onSuccess(Object result);

		void onError(String error);
	}

	/**
	 * The transfers need no context; subclasses pass theirs on.
	 */
	public HttpsLibrary(Context context) {
	}

	public void setOnUploadListener(OnUploadListener listener) {
		this.uploadListener = listener;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.downloadListener = listener;
	}

	/**
	 * POSTs a multipart/form-data body: each params key as a text field, then the file as field
	 * formFieldName with its own file name. A 2xx reply ends in onSuccess with the reply body;
	 * any other status or an I/O failure ends in onError.
	 */
	public void uploadFile(File file, String url, String formFieldName, JSONObject params) {
		// A new thread starts on every call, with no limit on how many run at once.
		new Thread(new UploadTask(this, file, url, formFieldName, params)).start();
	}

	/**
	 * GETs url into target; ends in onSuccess with target's absolute path, or onError.
	 */
	public void downloadFile(File target, String url) {
		new Thread(new DownloadTask(this, target, url)).start();
	}

	/**
	 * GETs url and decodes it; listener.onSuccess receives the Bitmap. A reply that is no image
	 * ends in onError.
	 */
	public void downloadImage(String url, OnContentListener listener) {
		new Thread(new ImageTask(this, url, listener)).start();
	}

	static HttpURLConnection open(String url) throws IOException {
		// The cast holds for http and https URLs. Any other scheme throws ClassCastException,
		// which the tasks report through onError.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		return connection;
	}

	/**
	 * Throws for a status outside 2xx.
	 */
	static void checkStatus(HttpURLConnection connection) throws IOException {
		// getResponseCode() returns -1 when the reply is not valid HTTP, and that also throws
		// here.
		int status = connection.getResponseCode();
		if (status < 200 || status >= 300) {
			throw new IOException("HTTP " + status);
		}
	}

	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// The whole reply is held in memory and read as UTF-8, whatever charset the server names.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Copies in to out, reporting the percentage of total bytes whenever it changes (none when
	 * total is unknown, i.e. not positive).
	 */
	void copy(InputStream in, OutputStream out, long total, boolean upload) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		// Starting at -1 makes the first chunk always report, even at 0%.
		int lastPercent = -1;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			done += n;
			if (total > 0) {
				// The product is a long, so large files cannot overflow. Example: done 8192 of
				// total 16384 gives 50. The result can pass 100 if more bytes arrive than total
				// says.
				int percent = (int) (done * 100 / total);
				if (percent != lastPercent) {
					lastPercent = percent;
					post(upload ? TransferHandler.UPLOAD_PROGRESS : TransferHandler.DOWNLOAD_PROGRESS, percent, null);
				}
			}
		}
	}

	/**
	 * Hands an event to the main thread; what is one of TransferHandler's codes.
	 */
	void post(int what, int arg1, Object obj) {
		// obj may be null, as it is for progress.
		handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
	}

	static String message(Exception e) {
		// Some exceptions have no message, and toString() then gives at least the class name.
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	/**
	 * The multipart body up to the file's bytes: one part per params key, then the file part's
	 * header.
	 */
	static String multipartHead(String boundary, JSONObject params, String fieldName, String fileName) {
		StringBuilder head = new StringBuilder();
		if (params != null) {
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Each part is a boundary line, a disposition header, a blank line, then the
				// value. params.opt(key) is added as text.
				head.append("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n")
						.append(params.opt(key)).append("\r\n");
			}
		}
		// The header ends in a blank line, and the file's bytes follow it directly. The tail then
		// starts with the CRLF that ends them.
		head.append("--").append(boundary).append("\r\n")
				.append("Content-Disposition: form-data; name=\"").append(fieldName)
				.append("\"; filename=\"").append(fileName).append("\"\r\n")
				.append("Content-Type: application/octet-stream\r\n\r\n");
		return head.toString();
	}
}
