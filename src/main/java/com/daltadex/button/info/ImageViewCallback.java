/*
 * An image callback tied to one ImageView: a ready drawable becomes its background, while progress
 * and errors are ignored, so a failed load leaves the view unchanged.
 */
package com.daltadex.button.info;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.daltadex.button.model.DogImageCallback;

class ImageViewCallback implements DogImageCallback {

	final MeFragment fragment;

	private final ImageView imageView;

	ImageViewCallback(MeFragment theFragment, ImageView theView) {
		fragment = theFragment;
		imageView = theView;
	}

	@Override
	public void onProgress(int progress) {}

	@Override
	public void onImageReady(Drawable d) {
		imageView.setBackground(d);
	}

	@Override
	public void onImageError(String errorMessage) {}

}
