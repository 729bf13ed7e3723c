package com.daltadex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the stand-in server: method, host (without port), path, raw query, and the
 * parameters gathered from the query string, a JSON or form body, or the fields of a multipart
 * upload, with the files of that upload.
 */
final class Request {

	final String method;
	final String host;
	final String path;
	final String rawQuery;
	final JsonObject params = new JsonObject();
	final Map<String, Multipart.Part> files = new LinkedHashMap<>();

	private Request(String method, String host, String path, String rawQuery) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.rawQuery = rawQuery;
	}

	/** Reads the whole request, body included, from the exchange. */
	static Request read(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = "";
		}
		host = host.toLowerCase(Locale.ROOT);
		// A Host header carries the port unless it is the default one.
		int colon = host.lastIndexOf(':');
		if (colon > 0 && host.indexOf(']') < colon) {
			host = host.substring(0, colon);
		}
		Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), host,
				exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
		if (request.rawQuery != null) {
			request.addPairs(request.rawQuery);
		}
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		request.addBody(type == null ? "" : type, body);
		return request;
	}

	private void addBody(String type, byte[] body) {
		if (body.length == 0) {
			return;
		}
		String lower = type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/")) {
			for (Multipart.Part part : Multipart.parse(type, body)) {
				if (part.filename != null) {
					files.put(part.name, part);
				} else {
					params.addProperty(part.name, part.text());
				}
			}
		} else {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (!text.startsWith("{")) {
				if (lower.startsWith("application/x-www-form-urlencoded")) {
					addPairs(text);
				}
			} else {
				JsonElement json = JsonParser.parseString(text);
				for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
					params.add(e.getKey(), e.getValue());
				}
			}
		}
	}

	private void addPairs(String pairs) {
		for (String pair : pairs.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.addProperty(decode(name), decode(value));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	boolean has(String name) {
		JsonElement e = params.get(name);
		return e != null && !e.isJsonNull();
	}

	/** The parameter as text (a number as it was written), or null when it is absent. */
	String text(String name) {
		JsonElement e = params.get(name);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The parameter as text, or "" when it is absent. */
	String string(String name) {
		String s = text(name);
		return s == null ? "" : s;
	}

	/** The parameter as a whole number, or the fallback when it is absent or not a number. */
	long number(String name, long fallback) {
		String s = text(name);
		if (s == null) {
			return fallback;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(s.trim());
			} catch (NumberFormatException e2) {
				return fallback;
			}
		}
	}

	/** True for JSON true, "true" or a non-zero number. */
	boolean flag(String name) {
		String s = text(name);
		if (s == null) {
			return false;
		}
		s = s.trim();
		return s.equalsIgnoreCase("true") || (!s.isEmpty() && number(name, 0) != 0);
	}
}
