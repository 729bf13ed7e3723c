/*
 * Handles the server's version-update response for one checkUpdate call: the JSON is stored as
 * AppUpdater.updateInfo, its Version is compared with the version captured when the request was
 * sent, and the result goes to the updater's callback. A missing Version or a request error clears
 * the stored answer, so the next check sends a new request, and reports a localized error string
 * as errorMessage.
 */
package com.daltadex.button.about;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;
import com.daltadex.library.utils.ResourcesLibrary;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseListener implements OnResponseListener {
	private final String currentVersion;
	final AppUpdater updater;

	UpdateResponseListener(AppUpdater updater, String currentVersion) {
		this.updater = updater;
		this.currentVersion = currentVersion;
	}

	public void handleUpdateInfo(JSONObject updateInfo) {
		AppUpdater.updateInfo = updateInfo;
		
		try {
			boolean forceUpdate = AppUpdater.updateInfo.optInt("IsForceUpdate") == 1;
			
			// getString throws when Version is absent, unlike the optString and optInt reads,
			// which sends control to the catch.
			String latestVersion = AppUpdater.updateInfo.getString("Version");
			// Versions compare part by part, as for a cached answer.
			boolean newer = AppUpdater.compareVersions(latestVersion, currentVersion) > 0;
			
			if (updater.callback != null) {
				updater.callback.onCheckResult(currentVersion, latestVersion, AppUpdater.updateInfo.optString("Description"), newer, forceUpdate, null);
			}
		} catch (JSONException e) {
			AppUpdater.updateInfo = null;
			if (updater.callback != null) {
				final String upgradeErr = ResourcesLibrary.getString(updater.context, R.string.upgrade_err);
				// Empty versions and false flags go with the error text.
				updater.callback.onCheckResult(currentVersion, "", "", false, false, upgradeErr);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 重置为未加载
		AppUpdater.updateInfo = null;
		if (updater.callback != null) {
			final String networkErr = ResourcesLibrary.getString(updater.context, R.string.network_connection_error);
			updater.callback.onCheckResult(currentVersion, "", "", false, false, networkErr);
		}
	}


	@Override
	public void onResponse(Object response) {
		JSONObject updateInfo = (JSONObject) response;
		handleUpdateInfo(updateInfo);
	}
}
