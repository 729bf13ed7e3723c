package com.daltadex.button.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Access to the files under src/main/assets.
 */
public final class AppAssets {
	private AppAssets() {
	}

	/**
	 * Opens an asset by its path, e.g. "dog/3.jpg"; returns null when there is no such asset.
	 */
	public static InputStream getFileInputStream(Context context, String path) {
		// The caller owns the returned stream, must check it for null and must close it.
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			ServerLogger.e("asset not found: " + path, e);
			return null;
		}
	}
}
