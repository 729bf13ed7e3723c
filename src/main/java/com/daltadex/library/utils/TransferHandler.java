package com.daltadex.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Calls an HttpsLibrary's listeners on the main thread. Progress comes in arg1, a reply, path or
 * error text in obj; an unset listener is skipped.
 */
class TransferHandler extends Handler {
	static final int UPLOAD_PROGRESS = 1;
	static final int UPLOAD_SUCCESS = 2;
	static final int UPLOAD_ERROR = 3;
	static final int DOWNLOAD_PROGRESS = 4;
	static final int DOWNLOAD_SUCCESS = 5;
	static final int DOWNLOAD_ERROR = 6;
	/** obj is a finished ImageTask. */
	static final int IMAGE_DONE = 7;

	final HttpsLibrary library;

	TransferHandler(HttpsLibrary library) {
		// The main looper is used whatever thread builds the HttpsLibrary, so every listener call
		// runs on the UI thread.
		super(Looper.getMainLooper());
		this.library = library;
	}

	@Override
	public void handleMessage(Message msg) {
		// Read when each message is handled, not when it was posted, so a listener set or cleared
		// mid-transfer applies to the events that follow.
		HttpsLibrary.OnUploadListener upload = library.uploadListener;
		HttpsLibrary.OnDownloadListener download = library.downloadListener;
		// An unknown what matches no case and is ignored.
		switch (msg.what) {
		case UPLOAD_PROGRESS:
			if (upload != null) {
				upload.onProgress(msg.arg1);
			}
			break;
		case UPLOAD_SUCCESS:
			if (upload != null) {
				upload.onSuccess((String) msg.obj);
			}
			break;
		case UPLOAD_ERROR:
			if (upload != null) {
				upload.onError((String) msg.obj);
			}
			break;
		case DOWNLOAD_PROGRESS:
			if (download != null) {
				download.onProgress(msg.arg1);
			}
			break;
		case DOWNLOAD_SUCCESS:
			if (download != null) {
				download.onSuccess((String) msg.obj);
			}
			break;
		case DOWNLOAD_ERROR:
			if (download != null) {
				download.onError((String) msg.obj);
			}
			break;
		case IMAGE_DONE:
			// The image listener travels with its task rather than coming from the library's
			// fields; a null error means the bitmap was decoded.
			ImageTask task = (ImageTask) msg.obj;
			if (task.error == null) {
				task.listener.onSuccess(task.bitmap);
			} else {
				task.listener.onError(task.error);
			}
			break;
		}
	}
}
