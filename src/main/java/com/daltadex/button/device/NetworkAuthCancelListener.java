/*
 * Receives the reply to the DELETE that cancels a network authorization code. A reply is only
 * logged and an error is ignored, and the caller has already cleared the code locally.
 */
package com.daltadex.button.device;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class NetworkAuthCancelListener implements OnResponseListener {

    final DeviceSwitchListener owner;

    NetworkAuthCancelListener(DeviceSwitchListener owner){
        this.owner = owner;
    }
    @Override
    public void onResponse(Object response) {
        handleCancelResponse((JSONObject) response);
    }

    public void handleCancelResponse(JSONObject result) {
        ServerLogger.i("result = " + result);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
