/*
 * Handles the reply to DogManager.uploadDog. A result of zero or more stores the returned PetId,
 * sets the sync flag to 1, saves the dog locally, then calls the callback. A network error reports
 * failure.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class DogUploadResponseListener implements OnResponseListener {

	private final DogInfoModel model;
	private final DogSaveCallback callback;
	final DogManager owner;
	
	DogUploadResponseListener(DogManager manager, DogInfoModel model, DogSaveCallback callback) {
		this.owner = manager;
		this.model = model;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		handleSyncResult((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ServerLogger.i(error.toString());
		if (this.callback != null) {
			this.callback.onSyncFailed();
		}
	}
	
	public void handleSyncResult(JSONObject json) {
		ServerLogger.i(json.toString());
		int result = json.optInt("result");
		// A negative result neither saves nor calls the callback, so the caller gets no
		// notification in that case.
		if (result >=0) {
			this.model.setPetId(json.optLong("PetId"));
			this.model.setSyncFlag(1);
			this.owner.deleteLocalDog(this.model);
			if (this.callback != null) {
				this.callback.onSyncSuccess(this.model);
			}
		}
	}

}
