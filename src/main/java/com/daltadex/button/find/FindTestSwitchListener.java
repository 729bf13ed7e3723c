/*
 * Sends the on/off state of the compound button to the device bound to the current dog id,
 * together with the fragment's lightColor code and a duration in seconds read from inputEdit.
 */
package com.daltadex.button.find;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.utils.StringLibrary;

class FindTestSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final FindFragment_test fragment;
	
	FindTestSwitchListener(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		DeviceManager deviceManager = DeviceManager.getInstance();
		long userId = LoginManager.getInstance().getCurrentDogId();
		DeviceModel device = deviceManager.findByDogId(userId);
		// Without a bound device nothing is sent; only a toast appears.
		if (device == null) {
			ToastHelper.getInstance().show("设备未绑定", Toast.LENGTH_SHORT);
			return;
		}
		String second = fragment.inputEdit.getText().toString();
		// An empty, non-numeric or out-of-range duration field falls back to 20 seconds.
		if (StringLibrary.isEmpty(second)) {
			second = "20";
		}
		int seconds;
		try {
			seconds = Integer.parseInt(second);
		} catch (NumberFormatException e) {
			seconds = 20;
		}
		// A checked button sends state 1 and an unchecked one 0; for input 45 with the button on
		// and lightColor 2 this calls setParams with the device id, 1, 2 and 45.
		fragment.deviceConnector.setParams(device.getId(), flag ? 1 : 0, fragment.lightColor, seconds);
	}
}
