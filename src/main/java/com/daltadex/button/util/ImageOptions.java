package com.daltadex.button.util;

/**
 * Display options handed to the image loader (com.a.a.b.g_2) with each image it shows. The app
 * uses one set, the default: the image is shown as it is.
 */
public final class ImageOptions {
	/**
	 * One shared instance with no state; every caller gets the same object.
	 */
	private static final ImageOptions DEFAULT = new ImageOptions();

	private ImageOptions() {
	}

	/** The options every screen shows images with. */
	public static ImageOptions getDefault() {
		return DEFAULT;
	}
}
