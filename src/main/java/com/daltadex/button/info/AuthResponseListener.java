/*
 * Handles the device-bind reply by taking the first entry of the data array and storing a bound
 * DeviceModel for the logged-in user and the activity's dog. The entry supplies the dog address,
 * host Bluetooth address, auth key and firmware version. Each outcome (success, already-bound
 * device, unreadable reply, network error) posts its own runnable on the activity's
 * statusBarPadding view with a one-second delay. Each of those runnables shows a message and
 * dismisses the progress fragment.
 */
package com.daltadex.button.info;

import com.android.volley.VolleyError;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONArray;
import org.json.JSONObject;

class AuthResponseListener implements ServerControllerLibrary.OnResponseListener {
	AuthResponseListener(AuthCodeCallback owner,String authCode) {

		this.owner = owner;
		this.authCode = authCode;
	}

	final AuthCodeCallback owner;
	private final String authCode;
	
	public void handleResponse(JSONObject response) {
		// 保存数据，绑定设备
		JSONArray dataArray = response.optJSONArray("data");
		// A missing data array or first entry, or a field that is not a String, throws inside this
		// block and ends in the catch, which reports a bind error.
		try {
			
			JSONObject info = dataArray.optJSONObject(0);
			String addrDog = (String)info.opt("addr_dog"),
					addrHost = (String)info.opt("addr_host"),
					authKey = (String)info.opt("auth_key"),
					firmwareVersion = (String)info.opt("firmwareversion");
			DeviceModel deviceModel = DeviceManager.getInstance().findByBtAddress(addrHost);
			// An unknown host address gets a new model. A known one with status 0 counts as
			// already bound, so it reports a rebind error and saves nothing. A known one with any
			// other status is reused and overwritten below.
			if(deviceModel == null){
				deviceModel = new DeviceModel();
			}else if(deviceModel.getStatus() == 0){
				owner.activity.statusBarPadding.postDelayed(new RebindErrorRunnable(this), 1000);
				return;
			}
			deviceModel.setAuthenKey(authKey);
			deviceModel.setStatus(0);
			deviceModel.setBtAddress(addrHost);
			deviceModel.setFirmwareVersion(firmwareVersion);
			deviceModel.setNetworkAuthCode(authCode);
			deviceModel.setNetworkAuthenBind(1);
			deviceModel.setMasterUid(LoginManager.getInstance().getUserIdString());
			deviceModel.setDogId(owner.activity.dogId);
			//保存设备
			DeviceManager.getInstance().bindToAddress(deviceModel, addrDog);
			DeviceManager.release();
			owner.activity.statusBarPadding.postDelayed(new BindSuccessRunnable(this), 1000);
		} catch (Exception e) {
			owner.activity.statusBarPadding.postDelayed(new BindErrorRunnable(this), 1000);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		owner.activity.statusBarPadding.postDelayed(new ConnectionErrorRunnable(this), 1000); 
	}

	@Override
	public void onResponse(Object o) {

		handleResponse((JSONObject) o);
	}
}
