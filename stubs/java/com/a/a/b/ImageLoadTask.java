package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Part of the stand-in for the image loader com.a.a.b.g_2.
 *
 * Reads and decodes one image on the loader's thread, then has it shown on the main thread. An
 * image that cannot be read leaves the view as it is.
 */
class ImageLoadTask implements Runnable {
	final String uri;
	final View view;

	ImageLoadTask(String uri, View view) {
		this.uri = uri;
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap bitmap;
		try {
			InputStream in = open();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("ImageLoader", "cannot read " + uri, e);
			return;
		}
		if (bitmap != null) {
			new Handler(Looper.getMainLooper()).post(new ImageShowRunnable(view, bitmap));
		}
	}

	private InputStream open() throws IOException {
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			return new URL(uri).openStream();
		}
		if (uri.contains("://")) {
			return view.getContext().getContentResolver().openInputStream(Uri.parse(uri));
		}
		return new FileInputStream(uri);
	}
}
