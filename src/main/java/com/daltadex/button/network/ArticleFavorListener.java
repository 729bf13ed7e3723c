/*
 * Turns a favor response into an ArticleFavorCallback call. It reads result and arg1 from the JSON
 * and reports them together with a reserved 0. When there is no callback, nothing is read. Network
 * errors reach onErrorResponse and are not passed on.
 */
package com.daltadex.button.network;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleFavorListener implements OnResponseListener {
	final ArticleApi api;
	private final ArticleFavorCallback callback;

	ArticleFavorListener(ArticleApi api, ArticleFavorCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	public void handleResponse(JSONObject result) {
		if (callback != null) {
			// A missing field keeps these defaults: result -1 and id 0 when result is absent, and
			// id 0 when only arg1 is absent.
			int resultCode = -1;
			int favorId = 0;
			try {
				resultCode = result.getInt("result");
				if (resultCode == -1) {
					favorId = result.getInt("arg1");
				} else {
					favorId = result.getInt("arg1");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onFavorResult(resultCode, favorId, 0);
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
