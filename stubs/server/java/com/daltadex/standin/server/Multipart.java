package com.daltadex.standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits a multipart/form-data body into its parts (fields and files).
 */
final class Multipart {

	/** One part: its form name, file name (null for a plain field), content type and bytes. */
	static final class Part {
		final String name;
		final String filename;
		final String contentType;
		final byte[] data;

		Part(String name, String filename, String contentType, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	private Multipart() {
	}

	static List<Part> parse(String contentType, byte[] body) {
		List<Part> parts = new ArrayList<>();
		String boundary = attribute(contentType, "boundary");
		if (boundary == null) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" right after a delimiter closes the body.
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next;
			// The line end before the next delimiter belongs to the delimiter.
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			Part part = readPart(body, start, end);
			if (part != null) {
				parts.add(part);
			}
			pos = next;
		}
		return parts;
	}

	private static Part readPart(byte[] body, int start, int end) {
		String name = null;
		String filename = null;
		String type = null;
		int pos = start;
		while (pos < end) {
			int lineEnd = indexOf(body, new byte[] {'\n'}, pos);
			if (lineEnd < 0 || lineEnd > end) {
				return null;
			}
			String line = new String(body, pos, lineEnd - pos, StandardCharsets.UTF_8).trim();
			pos = lineEnd + 1;
			if (line.isEmpty()) {
				break;
			}
			String lower = line.toLowerCase(Locale.ROOT);
			if (lower.startsWith("content-disposition:")) {
				name = attribute(line, "name");
				filename = attribute(line, "filename");
			} else if (lower.startsWith("content-type:")) {
				type = line.substring("content-type:".length()).trim();
			}
		}
		if (name == null) {
			return null;
		}
		byte[] data = new byte[Math.max(0, end - pos)];
		System.arraycopy(body, pos, data, 0, data.length);
		return new Part(name, filename, type, data);
	}

	/** The value of attribute key in a header such as {@code form-data; name="x"}. */
	private static String attribute(String header, String key) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String value = p.substring(eq + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] body, int pos) {
		if (pos < body.length && body[pos] == '\r') {
			pos++;
		}
		if (pos < body.length && body[pos] == '\n') {
			pos++;
		}
		return pos;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
