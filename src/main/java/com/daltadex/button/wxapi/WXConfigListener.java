package com.daltadex.button.wxapi;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

/**
 * Takes the WeChat app id ("wx_app_id") from the backend's reply; a reply without it, or an
 * error, leaves WeChat unconfigured.
 */
class WXConfigListener implements OnResponseListener {

	@Override
	public void onResponse(Object response) {
		// A reply without the key keeps the current id. The cast expects the reply to be a
		// JSONObject.
		String id = ((JSONObject) response).optString("wx_app_id", null);
		if (id != null) {
			WXApiManager.setAppId(id);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failure keeps any earlier id, so isConfigured stays as it was.
		ServerLogger.e("wx config error", error);
	}
}
