package com.daltadex.button.wxapi;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.EmailLoginResponseListener;
import com.daltadex.button.firstrun.LoginActivity;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

/**
 * Handles the reply of wxLoginUrl as the other logins do: stores the session (login type "wx")
 * and the profile, then opens the home screen, or the first run when no dog is configured.
 */
class WXLoginResponseListener implements OnResponseListener {
	final WXEntryActivity activity;

	WXLoginResponseListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	/**
	 * A refused login closes the screen with the error; an accepted one is stored and routed by the
	 * e-mail login's reply handling, then marked as a WeChat login.
	 */
	public void handleLoginResult(JSONObject response) {
		// optLong gives 0 when "result" is missing, so such a reply counts as accepted.
		if (response.optLong("result") < 0l) {
			Toast.makeText(activity.getApplicationContext(), R.string.login_error, Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		// The WeChat-specific values are saved after the e-mail handling, so they are the last
		// ones written.
		new EmailLoginResponseListener(activity).handleLoginResult(response);
		LoginManager.getInstance().saveLoginType("wx");
		// A reply without "dog_configed" stores 0.
		LoginManager.getInstance().saveDogConfigured(response.optInt("dog_configed"));
		LoginActivity.loginSucceeded = true;
		activity.finish();
	}

	/**
	 * A network error closes the screen; the login screen's buttons come back on resume.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.getApplicationContext(), R.string.login_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onResponse(Object obj) {
		// The cast expects the reply to be a JSONObject.
		handleLoginResult((JSONObject) obj);
	}
}
