/*
 * Acts on the confirmation for the network authorization switch. Turning it on shows a loading
 * label and asks the server for an authorization code. The request carries the device's key, host
 * address, child address and firmware, and NetworkAuthenResponseListener takes the reply. Turning
 * it off hides the code and, if one is stored, sends a DELETE for it. The code is then cleared on
 * the device and its child at once, without waiting for that reply.
 */
package com.daltadex.button.device;

import android.view.View;

import com.android.volley.Request;
import com.daltadex.button.R;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.tracking.ConfirmCallback;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONObject;

class DeviceSwitchListener implements ConfirmCallback {

    final DeviceActivity activity;

    DeviceSwitchListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed(int which) {
        //查找子设备
        DeviceModel childDevice = activity.deviceStore
                .findChildByParentId(activity.device.getId());
        // Only choice 0 acts; the child lookup above still runs for any other value.
        if (which == 0) {

            boolean isChecked = activity.authenSwitch.isChecked();
            // The switch is flipped here, so its new state decides which branch runs.
            isChecked = !isChecked;
            activity.authenSwitch.setChecked(isChecked);
            if (isChecked) {
                activity.authenCodeText.setVisibility(View.VISIBLE);
                // The text shows this loading label until AuthCodeDisplayTask replaces it with the
                // code.
                String loading = ResourcesLibrary.getString(activity.appContext, R.string.loading);
                activity.authenCodeText.setText("，" + loading);
                ServerApiController serverApi = ServerApiController.getInstance();
                JSONObject params = serverApi.createBaseParams();
                try {
                    params.put("auth_key", activity.device.getAuthenKey());
                    params.put("addr_host", activity.device.getBtAddress());
                    // addr_dog is left out when no child device is stored.
                    if (childDevice != null){
                        params.put("addr_dog",childDevice.getBtAddress());
                    }
                    params.put("firmwareversion", activity.device.getFirmwareVersion());
                } catch (Exception e) {
                    //ignore
                }
                //向服务器提交设备信息，获取网络授权码
                serverApi.doByJson(ServiceUrls.deviceBindUrl, params, new NetworkAuthenResponseListener(this,childDevice));
            } else {
                activity.authenCodeText.setVisibility(View.INVISIBLE);
                String code = activity.device.getNetworkAuthCode();
                // With no stored code there is nothing to cancel, so only the text is hidden.
                if (!StringLibrary.isEmpty(code)) {

                    ServerApiController serverApi = ServerApiController.getInstance();
                    JSONObject params = serverApi.createBaseParams();
                    try {
                        params.put("auth_code", activity.device.getNetworkAuthCode());
                    } catch (Exception e) {
                        //ignore
                    }
                    //向服务器发送取消网络授权请求
                    serverApi.doByJson(Request.Method.DELETE, ServiceUrls.deviceBindUrl, params, new NetworkAuthCancelListener(this));
                    activity.device.setNetworkAuthCode(null);
                    activity.deviceStore.save(activity.device);
                    // The child holds the same code as the parent, so it is cleared too.
                    if (childDevice != null){
                        childDevice.setNetworkAuthCode(null);
                        activity.deviceStore.save(childDevice);
                    }
                }
            }
        }
    }
}
