/*
 * Handles the server reply to a network authorization code typed on the bind hint screen. A good
 * reply is read into a DeviceModel and bound to the addr_dog address. The device id is then
 * returned to the caller with result code 123, and the activity finishes. Each failure path posts
 * a toast task to the status bar view one second later, and that task also dismisses the progress.
 * The failure paths are a host that is already bound, a malformed reply and a network error.
 */
package com.daltadex.button.device;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class BindAuthResponseListener implements OnResponseListener {

    final BindHintAuthListener owner;

    /**
     * The code the user entered; it is stored on the device so the authorization can be cancelled
     * from the device screen later.
     */
    private final String authCode;

    BindAuthResponseListener(BindHintAuthListener owner, String authCode){
        this.owner = owner;
        this.authCode = authCode;
    }
    @Override
    public void onResponse(Object response) {
        handleAuthResponse((JSONObject) response);
    }

    public void handleAuthResponse(JSONObject result) {
        ServerLogger.i("result = " + result);
        // A missing data array leaves array null, and the next call then throws inside the try,
        // which lands in the bind error path.
        JSONArray array = result.optJSONArray("data");
        try {
            JSONObject data = array.optJSONObject(0);
            // These casts throw ClassCastException if a field is present but not a string, which
            // also ends in the catch.
            String dogAddress = (String) data.opt("addr_dog");
            String addrHost = (String) data.opt("addr_host");
            String aKey = (String) data.opt("auth_key");
            String fw = (String) data.opt("firmwareversion");
            DeviceManager deviceManager = DeviceManager.getInstance();
            DeviceModel device = deviceManager.findByBtAddress(addrHost);
            if (device == null) {
                device = new DeviceModel();
            } else {
                int authStatus = device.getStatus();
                // A known host whose status is already 0 counts as bound, so the method stops
                // without touching the stored device.
                if (authStatus == 0) {
                    owner.activity.statusBarPadding.postDelayed(new RebindErrorTask(this), 1000);
                    return;
                }
            }
            device.setAuthenKey(aKey);
            device.setStatus(0);
            device.setBtAddress(addrHost);
            device.setFirmwareVersion(fw);
            device.setNetworkAuthCode(authCode);
            device.setNetworkAuthenBind(1);
            device.setMasterUid(LoginManager.getInstance().getUserIdString());
            device.setDogId(owner.activity.dogId);
            deviceManager.bindToAddress(device, dogAddress);
            DeviceManager.release();
            Toast.makeText(owner.activity.appContext, R.string.network_authen_bind_success, Toast.LENGTH_SHORT).show();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("device_id", device.getId());
            owner.activity.setResult(123, resultIntent);
            owner.activity.finish();
        } catch (Exception e) {
            owner.activity.statusBarPadding.postDelayed(new BindErrorTask(this), 1000);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.statusBarPadding.postDelayed(new ConnectionErrorTask(this), 1000);
    }
}
