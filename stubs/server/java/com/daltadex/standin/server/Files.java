package com.daltadex.standin.server;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The files the backend hands out by URL under https://service.example/files/: the shipped ones
 * in data/files (firmware, app, breed pictures) and the uploaded head images, kept in memory.
 */
final class Files {

	static final String BASE = "https://service.example/files/";

	private final DataFiles data;
	private final Map<String, Response> uploaded = new HashMap<>();
	private int counter;

	Files(DataFiles data) {
		this.data = data;
	}

	/** Keeps an upload and answers its URL; name is the file name without its extension. */
	String store(String folder, String name, byte[] bytes) {
		String type = imageType(bytes);
		String path = folder + "/" + name + "-" + (++counter) + (type.equals("image/png") ? ".png" : ".jpg");
		uploaded.put(path, new Response(200, type, bytes));
		return BASE + path;
	}

	/** Hands out BYTES at BASE + relative, as a file published after the start. */
	void publish(String relative, byte[] bytes) {
		uploaded.put(relative, new Response(200, contentType(relative), bytes));
	}

	/** Whether BASE + relative is handed out: a file under data/files or one published. */
	boolean has(String relative) {
		return uploaded.containsKey(relative) || data.file("files/" + relative).isFile();
	}

	/** Drops an upload given by its URL (a dog's picture when the dog is deleted). */
	void remove(String url) {
		if (url != null && url.startsWith(BASE)) {
			uploaded.remove(url.substring(BASE.length()));
		}
	}

	/** GET /files/PATH. */
	Response serve(String path) {
		String relative = path.substring("/files/".length());
		Response upload = uploaded.get(relative);
		if (upload != null) {
			return upload;
		}
		if (relative.contains("..")) {
			return Response.notFound();
		}
		byte[] bytes = data.bytes(data.file("files/" + relative));
		if (bytes == null) {
			return Response.notFound();
		}
		return new Response(200, contentType(relative), bytes);
	}

	static String contentType(String name) {
		String lower = name.toLowerCase(Locale.ROOT);
		if (lower.endsWith(".png")) {
			return "image/png";
		}
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (lower.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		if (lower.endsWith(".html") || lower.endsWith(".rb") || lower.endsWith("/") || !new File(lower).getName().contains(".")) {
			return "text/html; charset=utf-8";
		}
		return "application/octet-stream";
	}

	private static String imageType(byte[] bytes) {
		if (bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
			return "image/png";
		}
		return "image/jpeg";
	}
}
