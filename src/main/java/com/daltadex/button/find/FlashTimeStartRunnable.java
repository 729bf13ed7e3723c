/*
 * Sends the time request for FlashTimeDialog. It arms message 250 as a ten-second timeout first,
 * then sends the current device's id, the on/off state, the device's stored colour and the
 * duration in seconds, so 30 minutes goes out as 1800.
 */
package com.daltadex.button.find;

import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;

class FlashTimeStartRunnable implements Runnable {

	private final int state;
	
	final FlashTimeDialog dialog;
	
	FlashTimeStartRunnable(FlashTimeDialog dialog, int state) {
		this.dialog = dialog;
		this.state = state;
	}
	
	@Override
	public void run() {
		dialog.handler.sendEmptyMessageDelayed(250, 1000 * 10);
		DeviceModel device = DeviceManager.getInstance().getCurrentDevice();
		dialog.lightController.setParams(device.getId(), state, device.getLightColor(), (int)(dialog.duration / 1000));
	}

}
