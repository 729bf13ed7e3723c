/*
 * Handles the server's reply to the firmware version query made by FirmwareChecker. A negative
 * result logs the user out. Otherwise the reply becomes the shared version cache, and its Version
 * is compared with the device's to report an update through the checker's callback. A reply
 * without Version clears the cache and reports a login message; a network error reports a
 * connection message. Neither case reports an update.
 */
package com.daltadex.button.device;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import org.json.JSONException;
import org.json.JSONObject;

class FirmwareResponseListener implements ServerControllerLibrary.OnResponseListener {
	
	final FirmwareChecker checker;
	private final String version;
	
	FirmwareResponseListener(FirmwareChecker checker, String version)
	{
		this.checker = checker;
		this.version = version;
	}

	public void handleResponse(JSONObject response) {
		long result = response.optLong("result");
		if (result < 0) {
			LoginManager.getInstance().logoutAndRedirect(true);
		} else {
			FirmwareChecker.lastVersionInfo = response;
			try {
				String newVersion = FirmwareChecker.lastVersionInfo.getString("Version");
				float currentValue = Float.valueOf(version);
				float latestValue = Float.valueOf(newVersion);
				boolean hasUpdate = latestValue > currentValue;
				if (checker.callback != null) {
					checker.callback.onVersionChecked(version, newVersion,
							FirmwareChecker.lastVersionInfo.optString("Description"), hasUpdate, null);
				}
			} catch (JSONException e) {
				// Clearing the cache makes the next checkFirmware call query the server again.
				FirmwareChecker.lastVersionInfo = null;
				if (checker.callback != null) {
					String msg = ResourcesLibrary.getString(checker.context, R.string.please_login); 
					checker.callback.onVersionChecked(version, "", "", false, msg);
				}
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (checker.callback != null) {
			String msg = ResourcesLibrary.getString(checker.context, R.string.network_connection_error); 
			checker.callback.onVersionChecked(version, "", "", false, msg);
		}
	}

	@Override
	public void onResponse(Object t) {
		// The cast assumes Volley delivered the body as a JSONObject.
		handleResponse((JSONObject)t);
	}
}
