package com.daltadex.library.utils;

import java.nio.charset.StandardCharsets;

/**
 * String checks and byte conversions.
 */
public class StringLibrary {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * Reads the bytes as ASCII characters, one character a byte.
	 */
	public static String asciiBytesToString(byte[] bytes) {
		// Bytes above 127 become the replacement character U+FFFD.
		return new String(bytes, StandardCharsets.US_ASCII);
	}

	/**
	 * Two lower-case hex digits a byte, with no separator: {0x0a, (byte) 0xff} gives "0aff".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// & 0xff turns a negative byte into 0 to 255, so it prints as exactly two digits.
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}
}
