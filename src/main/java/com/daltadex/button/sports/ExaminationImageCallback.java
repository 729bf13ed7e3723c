/*
 * Puts a loaded image into the ImageView given at construction once it is ready. Progress and
 * error callbacks do nothing, so a failed load leaves the view as it was.
 */
package com.daltadex.button.sports;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.daltadex.button.model.DogImageCallback;

class ExaminationImageCallback implements DogImageCallback {
	final ExaminationActivity activity;
	private final ImageView imageView;

	ExaminationImageCallback(ExaminationActivity act, ImageView image) {
        activity = act;
		imageView = image;
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onImageReady(Drawable drawables) {
		Log.d("ExaminationActivity", "onSuccess");
		imageView.setImageDrawable(drawables);
	}

	@Override
	public void onImageError(String s) {

	}
}
