/*
 * Logs the server's reply to the DELETE request sent by DogManager.deleteDog, whether a JSON reply
 * or a Volley error, and reports nothing back to any caller.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class DogDeleteResponseListener implements OnResponseListener {

	final DogManager owner;	
	
	DogDeleteResponseListener(DogManager manager) {
		this.owner = manager;
	}

	@Override
	public void onResponse(Object response) {
		// The response is cast to JSONObject, so a reply of any other type throws
		// ClassCastException here.
		handleDeleteResult((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ServerLogger.i(error.toString());
	}
	
	public void handleDeleteResult(JSONObject json) {
		ServerLogger.i(json.toString());
		json.optInt("result");
	}

}
