/*
 * Receives a downloaded dog image as a Drawable, a failure message, or download progress.
 */
package com.daltadex.button.model;

import android.graphics.drawable.Drawable;

public interface DogImageCallback {
	public void onImageReady(Drawable image);
	public void onImageError(String error);
	public void onProgress(int progress);
}
