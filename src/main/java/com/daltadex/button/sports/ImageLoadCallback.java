/*
 * DogImageCallback that puts a finished image into the ImageView given at construction. Progress
 * and error notifications are accepted but leave the view untouched, so after a failed load the
 * view keeps whatever drawable it already had.
 */
package com.daltadex.button.sports;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.daltadex.button.model.DogImageCallback;

class ImageLoadCallback implements DogImageCallback
{
	final ReportActivity activity;

	private final ImageView imageView;

	ImageLoadCallback(final ReportActivity _activity, final ImageView _imageView)
	{
		activity = _activity;
		imageView = _imageView;
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
	public void onImageReady(Drawable rounded)
	{
		Log.d("ReportActivity", "onSuccess");
		imageView.setImageDrawable(rounded);
	}

	@Override
	public void onImageError(String error)
	{
	}
}
