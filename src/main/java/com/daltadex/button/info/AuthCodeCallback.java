/*
 * Receives an entered authorization code and posts it to the device-bind URL along with the base
 * request parameters. The reply goes to an AuthResponseListener that keeps the same code.
 */
package com.daltadex.button.info;

import com.daltadex.button.device.NumberListener;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;

import org.json.JSONObject;

class AuthCodeCallback implements NumberListener {
	AuthCodeCallback(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public void onNumberEntered(String input) {

		// This is set before the request so that a later dismiss handled by
		// DogSettingCompleteListener shows the authentication progress.
		activity.bindFlag = true;
		ServerApiController controller = ServerApiController.getInstance();
		JSONObject params = controller.createBaseParams();
		try {

			params.put("auth_code", input);
		}
		catch (Exception ignore) {}
		controller.doByJson(0, ServiceUrls.deviceBindUrl, params, new AuthResponseListener(this, input));
	}
}
