/*
 * Runs one multipart upload on a worker thread. The head holds the form fields and the file part's
 * header, and the tail closes the body. Both are written around the file's bytes under a fixed
 * total length. A 2xx reply is read as UTF-8 and posted as success, and any failure is posted as
 * its error text. Progress counts only the file's bytes, not the head or tail.
 */
package com.daltadex.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * HttpsLibrary.uploadFile's work, on its own thread.
 */
class UploadTask implements Runnable {
	final HttpsLibrary library;
	private final File file;
	private final String url;
	private final String fieldName;
	private final JSONObject params;

	UploadTask(HttpsLibrary library, File file, String url, String fieldName, JSONObject params) {
		this.library = library;
		this.file = file;
		this.url = url;
		this.fieldName = fieldName;
		this.params = params;
	}

	@Override
	public void run() {
		// The same boundary string goes into the Content-Type header, every part of the head and
		// the tail.
		String boundary = "----daltadex" + System.currentTimeMillis();
		// Encoded up front so its byte length, not its character count, goes into the fixed
		// length.
		byte[] head = HttpsLibrary.multipartHead(boundary, params, fieldName, file.getName()).getBytes(StandardCharsets.UTF_8);
		// The leading CRLF ends the file's bytes before the closing delimiter.
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = null;
		try {
			connection = HttpsLibrary.open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// A fixed length streams the body, so progress follows what is really sent.
			connection.setFixedLengthStreamingMode(head.length + file.length() + tail.length);
			// What is written below must add up to exactly the declared length, e.g. a 120-byte
			// head, a 4096-byte file and a 40-byte tail give 4256.
			OutputStream out = connection.getOutputStream();
			out.write(head);
			InputStream in = new FileInputStream(file);
			try {
				// With total set to file.length(), progress reaches 100 when the file's last byte
				// is written, before the tail and the reply.
				library.copy(in, out, file.length(), true);
			} finally {
				in.close();
			}
			out.write(tail);
			out.close();
			// Checked only after the whole body is sent; a non-2xx status throws and is posted as
			// UPLOAD_ERROR.
			HttpsLibrary.checkStatus(connection);
			InputStream replyStream = connection.getInputStream();
			String reply = HttpsLibrary.readAll(replyStream);
			replyStream.close();
			library.post(TransferHandler.UPLOAD_SUCCESS, 0, reply);
		} catch (IOException | RuntimeException e) {
			library.post(TransferHandler.UPLOAD_ERROR, 0, HttpsLibrary.message(e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
