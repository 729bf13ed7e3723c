/*
 * Uploads a file through HttpsLibrary after logging the file's length to ServerLogger.
 * uploadFileWithLog fills the form params from ServerApiController's base params, while the
 * override keeps the params the caller passed.
 */
package com.daltadex.button.network;

import android.content.Context;

import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary;

import java.io.File;

import org.json.JSONObject;

public class FileUploader extends HttpsLibrary {
	
	public FileUploader(Context context) {
		super(context);
	}

	public void uploadFileWithLog(File file, String url, String formFieldName) {
		ServerLogger.i("upload file length = " + file.length());
		JSONObject params = ServerApiController.getInstance().createBaseParams();
		// This calls super directly, so the override below does not log the length a second time.
		super.uploadFile(file, url, formFieldName, params);
	}
	
	@Override
	public void uploadFile(File file, String url, String formFieldName, JSONObject params) {
		ServerLogger.i("upload file length = " + file.length());
		super.uploadFile(file, url, formFieldName, params);
	}
}
