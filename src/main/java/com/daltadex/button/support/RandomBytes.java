package com.daltadex.button.support;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltadex.button.MainActivity;

import java.security.SecureRandom;

/**
 * App-wide constants and values: the home screen class, the app version, and the random tail of
 * the collar's bind frame.
 */
public final class RandomBytes {
	/** The home screen, opened once the first-run setup is done. */
	public static Class<?> mainActivityClass = MainActivity.class;

	/** The screen a successful login leads to when the account has a dog. */
	public static Class<?> targetClass = MainActivity.class;

	/** Length of the random part: the bind frame is 17 bytes, 10 of them the command. */
	static final int RANDOM_LENGTH = 7;

	/**
	 * One shared generator serves all bind frames.
	 */
	private static final SecureRandom random = new SecureRandom();

	private RandomBytes() {
	}

	/**
	 * The manifest's versionName, e.g. "1.0"; the update check compares it part by part.
	 */
	public static String getAppVersionStr(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ServerLogger.e("no package info", e);
			// Falls back to "1.0" so the update check always has a version to compare.
			return "1.0";
		}
	}

	/**
	 * Seven random bytes, appended to the bind command sent to the collar.
	 */
	public static byte[] generate() {
		// A new array on each call, so a caller may keep or change it.
		byte[] bytes = new byte[RANDOM_LENGTH];
		random.nextBytes(bytes);
		return bytes;
	}
}
