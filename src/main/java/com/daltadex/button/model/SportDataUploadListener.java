/*
 * Handles the reply to uploading a batch of unsynced sport records. A JSON result of zero or more
 * removes every record in the batch from UnSyncSportDataStore and reports success. A negative
 * result, unparsable JSON or an upload error reports failure. Progress is passed straight through.
 */
package com.daltadex.button.model;

import com.daltadex.library.utils.HttpsLibrary.OnUploadListener;

import org.json.JSONException;
import org.json.JSONObject;

class SportDataUploadListener implements OnUploadListener {
	
	private final UnSyncSportDataModel[] models;
	private final SyncCallback callback;
	final SportDataServer owner;
	
	SportDataUploadListener(SportDataServer manager, UnSyncSportDataModel[] models, SyncCallback callback) {
		this.owner = manager;
		this.models = models;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			int result = json.optInt("result");
			if (result >= 0) {
				// Records leave the unsynced store only after the server accepts the batch, so any
				// failure leaves every record in place.
				for (UnSyncSportDataModel s : this.models) {
					UnSyncSportDataStore.getInstance().remove(s);
				}
				if (callback != null) {
					callback.onSuccess();
				}
				
			} else {
				if (callback != null) {
					callback.onFailure();
				}
			}
		} catch (JSONException e) {
			if (callback != null) {
				callback.onFailure();
			}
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
		if (callback != null) {
			callback.onFailure();
		}
	}

}
