package com.daltadex.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen density, unit conversions and the screen size.
 */
public class ScreenLibrary {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float getScaledDensity(Context context) {
		// Unlike density, this includes the user's font-size setting.
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * dp to pixels, rounded.
	 */
	public static int dip2px(float dp, float density) {
		// Adding 0.5 rounds half up for positive sizes. Example: 3 dp at 1.5 gives 4.5 + 0.5, so 5
		// px.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * sp to pixels, rounded; density is the scaled density.
	 */
	public static int sp2px(float sp, float scaledDensity) {
		// The same rounding applies. Example: 14 sp at 2.0 gives 28 px.
		return (int) (sp * scaledDensity + 0.5f);
	}

	/**
	 * A size given in pixels of a density-1 (1x) screen, scaled to this screen and rounded.
	 */
	public static int realPxFrom1x(int px, float density) {
		// Example: 10 px at density 3 gives 30.
		return (int) (px * density + 0.5f);
	}

	/**
	 * Width (x) and height (y) of the display in pixels.
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
