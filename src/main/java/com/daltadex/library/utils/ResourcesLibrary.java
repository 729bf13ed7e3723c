/*
 * Static lookups of a string, colour or drawable by resource id, each made through the given
 * context's Resources.
 */
package com.daltadex.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Reads strings, colours and drawables from the app's resources.
 */
public class ResourcesLibrary {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static int getColor(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
