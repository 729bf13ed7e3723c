package com.daltadex.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the screens under a translucent status bar. Each screen's layout starts with a padding
 * view that takes the status bar's height, so the title bar stays below the status bar.
 */
public class MiuiLibrary {

	/**
	 * From KitKat (API 19) on: makes the status bar translucent and sizes the padding view to the
	 * status bar's height. Before KitKat the status bar stays opaque and the padding view gets
	 * height 0.
	 */
	public static void adaptToMiui(View statusBarPadding, Window window) {
		int height = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// The framework dimen is looked up by name. Its id is 0 when it does not exist, and
			// the padding view then collapses to height 0.
			int id = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (id != 0) {
				height = window.getContext().getResources().getDimensionPixelSize(id);
			}
		}
		// The padding view must already have layout params, as it does once inflated inside its
		// parent. Otherwise this is null.
		ViewGroup.LayoutParams params = statusBarPadding.getLayoutParams();
		params.height = height;
		statusBarPadding.setLayoutParams(params);
	}

	/**
	 * The same, for a screen with text input: with resizeForKeyboard true the window also
	 * resizes when the soft keyboard opens, so the focused field stays visible.
	 */
	public static void adaptToMiui(View statusBarPadding, Window window, boolean resizeForKeyboard) {
		adaptToMiui(statusBarPadding, window);
		if (resizeForKeyboard) {
			// setSoftInputMode replaces the window's whole soft-input mode, not only the adjust
			// bits.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * Dark status-bar text and icons, for screens with a light title bar (API 23 and later).
	 */
	public static void setStatusbarTextColor(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// OR-ing keeps the other system UI flags already set.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
