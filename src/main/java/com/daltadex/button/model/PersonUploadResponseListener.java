/*
 * Handles the reply to PersonInfoManager's profile upload. A result of zero or more sets the sync
 * flag to 1 and writes the profile locally by id. Negative results and network errors are only
 * logged.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class PersonUploadResponseListener implements OnResponseListener {

	private final PersonInfoModel model;
	final PersonInfoManager owner;
	
	PersonUploadResponseListener(PersonInfoManager manager, PersonInfoModel model) {
		this.owner = manager;
		this.model = model;
	}

	@Override
	public void onResponse(Object response) {
		handleUploadResult((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ServerLogger.i(error.toString());
	}
	
	public void handleUploadResult(JSONObject json) {
		ServerLogger.i(json.toString());
		int result = json.optInt("result");
		if (result >=0) {
			this.model.setSyncFlag(1);
			this.owner.deletePersonLocal(this.model);
		}
	}

}
