/*
 * Handles the reply to a temporary-password email request: any reply shows the success toast, and
 * a network error shows nothing.
 */
package com.daltadex.button.firstrun;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class EmailPasswordResponseListener implements OnResponseListener {
	final EmailLoginActivity activity;

	EmailPasswordResponseListener(EmailLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * The response is not inspected, so every parsed reply leads to the same toast.
	 */
	public void handleSendPasswordResult(JSONObject response) {
		ToastHelper.getInstance().show(R.string.email_send_temp_pwd_success,
				Toast.LENGTH_LONG);
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
	}

	@Override
	public void onResponse(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		handleSendPasswordResult(jsonObject);
	}
}
