package com.daltadex.button.network;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class ArticleListListener implements OnResponseListener{
	final ArticleApi api;
	private final ArticleListCallback callback;

	ArticleListListener(ArticleApi api, ArticleListCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	/**
	 * Success is reported as error type 0. The callback must be non-null.
	 */
	public void handleResponse(JSONObject response) {
		callback.onResult(response, 0);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Classified by the cause's class name, or the error's own when it has no cause: no
		// connection or unknown host gives 1, and any other gives 2. The result passed is null.
		String errStr = error.getCause() != null ? error.getCause().getClass().getName() : error.getClass().getName();
		int code = 2;
		if (errStr.equalsIgnoreCase("com.android.volley.NoConnectionError") 
				|| errStr.equalsIgnoreCase("java.net.UnknownHostException")) {
			code = 1;
		}
		callback.onResult(null, code);
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);
	}
}
