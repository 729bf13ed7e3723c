/*
 * Handles the server reply to a request for a network authorization code. On success, a task
 * posted to the switch view shows the code. The code is also saved on the device and its child
 * with the bind flag set to 0. A negative err_code or any exception shows an error toast and posts
 * a reset task, and a network failure does the same with a connection message.
 */
package com.daltadex.button.device;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class NetworkAuthenResponseListener implements OnResponseListener {
    final DeviceSwitchListener owner;

    /**
     * The child device, or null when the parent has none.
     */
    private final DeviceModel model;

    NetworkAuthenResponseListener(DeviceSwitchListener owner, DeviceModel model){
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onResponse(Object response) {
        handleNetworkAuthResponse((JSONObject) response);
    }

    public void handleNetworkAuthResponse(JSONObject result) {
        ServerLogger.i("result = " + result);
        try {
            int code = result.optInt("err_code");
            // optInt gives 0 when err_code is missing, so only a negative value counts as failure.
            if (code < 0) {
                throw new Exception("");
            }
            String authCode = result.optString("auth_code");
            // Posting keeps the view updates on the UI thread, while the saves below run in this
            // callback.
            owner.activity.authenSwitch.post(new AuthCodeDisplayTask(this, authCode));
            owner.activity.device.setNetworkAuthCode(authCode);
            owner.activity.device.setNetworkAuthenBind(0);
            owner.activity.deviceStore.save(owner.activity.device);
            if (model != null) {
                model.setNetworkAuthCode(authCode);
                model.setNetworkAuthenBind(0);
                owner.activity.deviceStore.save(model);
            }
        } catch (Exception e) {
            Toast.makeText(owner.activity.appContext, R.string.load_authen_code_error, Toast.LENGTH_SHORT).show();
            owner.activity.authenSwitch.post(new AuthErrorResetTask(this));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.activity.appContext, R.string.network_connection_error, Toast.LENGTH_SHORT).show();
        ServerLogger.e("error = " + error.getMessage());
        owner.activity.authenSwitch.post(new ConnectionErrorResetTask(this));
    }
}
