package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Part of the stand-in for the image loader com.a.a.b.g_2.
 *
 * Shows a loaded image: as the image of an ImageView, else as the background of the view.
 */
class ImageShowRunnable implements Runnable {
	final View view;
	final Bitmap bitmap;

	ImageShowRunnable(View view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
