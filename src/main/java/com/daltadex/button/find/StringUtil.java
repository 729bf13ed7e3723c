package com.daltadex.button.find;

import java.util.regex.Pattern;

/**
 * Cleans a name typed by the user before it is stored.
 */
class StringUtil {

	/**
	 * ASCII and full-width punctuation, as the profile's nick name strips it.
	 */
	private static final Pattern PUNCTUATION = Pattern.compile(
			"[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：\"”“’。，、？]");

	private StringUtil() {
	}

	/**
	 * The name without punctuation and without spaces at its ends.
	 */
	static String convert(String name) {
		// Punctuation is removed first, so a space it leaves at an end is trimmed too. For
		// example, "Rex !" becomes "Rex".
		return PUNCTUATION.matcher(name).replaceAll("").trim();
	}
}
