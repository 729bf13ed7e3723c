/*
 * Sends the authorization code the user entered to the bind URL as a GET request. The reply goes
 * to BindAuthResponseListener, which also keeps the code.
 */
package com.daltadex.button.device;

import com.android.volley.Request;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;

import org.json.JSONObject;

class BindHintAuthListener implements NumberListener {

    final BindHintActivity activity;

    BindHintAuthListener(BindHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberEntered(String number) {
        // Marks that a request is in flight, so BindHintBackPressListener shows the progress again
        // when a dialog is dismissed.
        activity.fromNetwork = true;
        ServerApiController serverApi = ServerApiController.getInstance();
        JSONObject params = serverApi.createBaseParams();
        try {
            params.put("auth_code", number);
        } catch (Exception e) {
            //ignore
        }
        //向服务器提交网络授权码
        serverApi.doByJson(Request.Method.GET, ServiceUrls.deviceBindUrl, params, new BindAuthResponseListener(this,number));
    }
}
