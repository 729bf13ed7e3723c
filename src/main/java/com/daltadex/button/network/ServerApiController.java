/*
 * Single shared server client built on ServerControllerLibrary with the application context. Each
 * JSON request sent through either doByJson is wrapped in a SessionResponseListener before it goes
 * out, and the two-argument form sends a POST. createBaseParams builds the userId and sessionId
 * pair from the login preferences. resetInstance drops the singleton, so the next getInstance
 * builds a new one that reads the preferences again.
 */
package com.daltadex.button.network;

import android.content.SharedPreferences;

import com.android.volley.Request.Method;
import com.daltadex.button.MainApplication;
import com.daltadex.button.account.LoginManager;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApiController extends ServerControllerLibrary {
	private static ServerApiController instance;
    private SharedPreferences preferences;

	private ServerApiController() {
		super(MainApplication.getAppContext());
        preferences = LoginManager.getLoginPrefs(MainApplication.getAppContext());
	}
	
	public static ServerApiController getInstance() {
		if (instance == null)
			instance = new ServerApiController();
		return instance;
	}

	public static void resetInstance() {
		if (instance != null)
			instance = null;
	}

	public JSONObject createBaseParams() {
        // The defaults are userId 0 and sessionId null when nothing is stored. A null sessionId
        // leaves that key out, because JSONObject.put with null removes the name.
        long userId = preferences.getLong("userId", 0);
        String sessionId = preferences.getString("sessionId", null);
		JSONObject json = new JSONObject();
		try {
		    json.put("userId", userId);
		    json.put("sessionId", sessionId);
		} catch (JSONException e) {
		}
		return json;
	}

	@Override
	public void doByJson(int method, String url, JSONObject params,
			OnResponseListener<JSONObject> listener) {
		super.doByJson(method, url, params, new SessionResponseListener(this, listener));
	}

	@Override
	public void doByJson(String url, JSONObject params,
			OnResponseListener<JSONObject> listener) {
		doByJson(Method.POST, url, params, listener);
	}
}
