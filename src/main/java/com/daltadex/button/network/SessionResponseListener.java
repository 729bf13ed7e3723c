/*
 * Wraps the caller's response listener for each ServerApiController request. A JSON result of -3
 * logs the user out and redirects, and the caller's listener is then not called. Any other result,
 * including a missing field, which optLong reads as 0, goes to the caller. Errors pass straight
 * through.
 */
package com.daltadex.button.network;

import com.android.volley.VolleyError;
import com.daltadex.button.account.LoginManager;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class SessionResponseListener implements OnResponseListener {
	final ServerApiController server;
	private final OnResponseListener listener;

	SessionResponseListener(ServerApiController server, OnResponseListener listener) {
		this.server = server;
		this.listener = listener;
	}

	public void handleResponse(JSONObject result) {
		long resultCode = result.optLong("result");
		if (resultCode == -3) {
			LoginManager.getInstance().logoutAndRedirect(true);
		} else {
			if (listener != null) {
				listener.onResponse(result);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (listener != null) {
			listener.onErrorResponse(error);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}
}
