package com.daltadex.library.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the screen on while a window shows, or lets it sleep again.
 */
public class PowerLibrary {

	public static void keepScreenOn(Window window) {
		// The flag holds only while this window is shown.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void keepScreenOff(Window window) {
		// This only clears the flag, and the screen then follows the normal timeout again.
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
