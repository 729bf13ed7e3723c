package com.daltadex.library.utils;

import android.content.Context;

/**
 * Tells whether the app runs in Chinese.
 */
public class ChineseLibrary {

	/**
	 * True when the configured locale's language is "zh".
	 */
	public static boolean isZh(Context context) {
		// Only the language is compared, so every region and script of Chinese counts.
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}
}
