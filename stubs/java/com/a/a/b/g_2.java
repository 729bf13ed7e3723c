package com.a.a.b;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for an image loader library under the names the app calls (g_2, a): loads an image
 * from a file path, a file, content or http(s) URI on a background thread and shows it in the
 * view given: as the image of an ImageView, else as the background of the view.
 */
public final class g_2 {
	private static final g_2 instance = new g_2();

	private final ExecutorService loader = Executors.newSingleThreadExecutor();

	private g_2() {
	}

	/** The loader. */
	public static g_2 a() {
		return instance;
	}

	/**
	 * Loads uri into view.
	 *
	 * @param options the app's display options; the stand-in shows every image as it is
	 */
	public void a(String uri, View view, Object options) {
		loader.execute(new ImageLoadTask(uri, view));
	}
}
