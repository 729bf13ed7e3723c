/*
 * Passes the result of a status request, such as the one sent on logout, to the owner's status
 * callback; network errors go to the login callback instead, as a failure carrying the error text.
 */
package com.daltadex.button.account;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

class StatusResponseListener implements ServerControllerLibrary.OnResponseListener<JSONObject> {
    final LoginManager owner;

    StatusResponseListener(LoginManager owner) {
        this.owner = owner;
    }

    public void onStatusResponse(JSONObject response) {
        int result = response.optInt("result");
        // Nothing is reported when no status callback is set.
        if (owner.statusCallback != null) {
            owner.statusCallback.onResult(result);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.loginCallback != null) {
            owner.loginCallback.onLoginResult(-1, 0, 0, error.toString());
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        onStatusResponse(response);
    }
}
