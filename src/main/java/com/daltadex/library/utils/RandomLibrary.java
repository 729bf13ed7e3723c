package com.daltadex.library.utils;

import java.security.SecureRandom;

/**
 * Builds Bluetooth commands that carry a random key.
 */
public class RandomLibrary {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Returns {cmd, len, then len random printable ASCII bytes ('!' to '~')}, len + 2 bytes in
	 * all. The binder reads the random part back as the ASCII bind key.
	 */
	public static byte[] makeBtCmdWithRand(byte cmd, byte len) {
		// byte is signed, so len must be 0 to 127.
		byte[] result = new byte[len + 2];
		result[0] = cmd;
		result[1] = len;
		for (int i = 0; i < len; i++) {
			// nextInt(94) gives 0 to 93, which covers '!' (33) to '~' (126).
			result[i + 2] = (byte) ('!' + RANDOM.nextInt('~' - '!' + 1));
		}
		return result;
	}
}
