package com.daltadex.button.info;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

class EditPasswordResponseListener implements ServerControllerLibrary.OnResponseListener {
	EditPasswordResponseListener(EditPasswordActivity activity) {

		this.activity = activity;
	}

	final EditPasswordActivity activity;

	public void handleResponse(JSONObject response) {

		// A negative result (e.g. a wrong old password) is refused and keeps the screen open;
		// a network error leaves the screen open with no message.
		if (response.optInt("result") < 0) {
			ToastHelper.getInstance().show(R.string.email_edit_refused, Toast.LENGTH_LONG);
			return;
		}
		ToastHelper.getInstance().show(R.string.email_edit_success, Toast.LENGTH_LONG);
		activity.finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		
	}

	@Override
	public void onResponse(Object o) {

		handleResponse((JSONObject) o);
	}
}
