/*
 * Starts a counter request for the device bound to the current dog id, then enables qrButton and
 * disables sendButton, the reverse of what FindTestSaveClickListener does.
 */
package com.daltadex.button.find;

import android.view.View;
import android.widget.Toast;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ToastHelper;

class FindTestStopClickListener implements View.OnClickListener {
	
	final FindFragment_test fragment;
	
	FindTestStopClickListener(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		DeviceManager deviceManager = DeviceManager.getInstance();
		long userId = LoginManager.getInstance().getCurrentDogId();
		DeviceModel device = deviceManager.findByDogId(userId);
		// With no bound device only a toast is shown, and both buttons keep their current state.
		if (device == null) {
			ToastHelper.getInstance().show("设备未绑定", Toast.LENGTH_SHORT);
			return;
		}
		fragment.deviceConnector.requestCounter(device.getId());
		fragment.qrButton.setEnabled(true);
		fragment.sendButton.setEnabled(false);
	}
}
