/*
 * Finishes a dog image download started by DogManager.saveDogImage. On success it moves the
 * temporary file to the dog's avatar file, posts an event carrying the dog's local id, and hands
 * the image to the callback. On error it deletes the temporary file and passes the message on.
 */
package com.daltadex.button.model;

import android.graphics.drawable.BitmapDrawable;

import com.daltadex.button.EventCenter;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary.OnDownloadListener;

import java.io.File;

class DogImageDownloadListener implements OnDownloadListener {

	private final DogInfoModel model;
	private final DogImageCallback callback;
	private final File file;
	final DogManager owner;
	
	DogImageDownloadListener(DogManager manager, DogInfoModel model, File file, DogImageCallback callback) {
		this.owner = manager;
		this.model = model;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String localPath) {
		final File newFile = AvatorStorage.getAvatorFile(2, this.model.getId());
		file.renameTo(newFile);
		ServerLogger.i("init dog Image success");
		EventCenter.sendEvent(3, (int)this.model.getId());
		
		if (callback != null) {
			// createFromPath decodes the moved file and returns null if it cannot be decoded; that
			// value is passed on unchanged.
			callback.onImageReady(BitmapDrawable.createFromPath(newFile.getAbsolutePath()));
		}
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	@Override
	public void onError(String error) {
		this.file.delete();
		ServerLogger.e("init dog Image error = " + error);
		if (callback != null) {
			callback.onImageError(error);
		}
	}

}
