/*
 * Drives the flashlight screen's colour-change exchange with the device. Message 8 starts a
 * change, 14 is the device's reply, 2 a connection error, 220 the reply timeout, and 221 applies a
 * colour to the device model and images. While the light is on, a change shows connectingDialog
 * and sends the request after a one-second delay; while it is off, the colour is applied locally
 * at once.
 */
package com.daltadex.button.find;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.support.ToastHelper;

/**
 * 手电筒页面消息处理
 */
class FlashLightHandler extends Handler {
	
	final FlashLightActivity activity;

	FlashLightHandler(FlashLightActivity flashLightActivity) {
		activity = flashLightActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int intValue = msg.arg1;
		switch (msg.what) {
		case 2:
			// Clears any pending 220 timeout on this handler, so no timeout toast follows the
			// error.
			removeMessages(220);
			ToastHelper.getInstance().show(R.string.flash_light_connect_error, Toast.LENGTH_SHORT);
			activity.connectingDialog.cancel();
			break;
		case 8:
			// A positive remaining time means the light is on, so the device must get the new
			// colour with that remaining time; lightColor is stored first because the delayed
			// runnable reads it.
			int seconds = DeviceManager.getInstance().getLightRemainingSeconds(activity.device);
			activity.lightColor = intValue;
			if (seconds > 0) {//开启中
				activity.connectingDialog.show();
				activity.uiHandler.postDelayed(new FlashLightDelayedStartRunnable(this, seconds), 1000);
			} else {
				obtainMessage(221, activity.lightColor, 0).sendToTarget();
			}
			break;
		case 14:
			removeMessages(220);
			if (intValue == -4) {
				// A reply value of -4 counts as success, so the chosen colour is applied through
				// message 221 with the colour in arg1.
				obtainMessage(221, activity.lightColor, 0).sendToTarget();
			} else {
				ToastHelper.getInstance().show(R.string.flash_light_status_error, Toast.LENGTH_SHORT);
			}
			activity.connectingDialog.cancel();
			break;
		case 221:
			// arg1 is the colour code: 1 red, 2 blue, anything else green, the same codes
			// FlashColorDialog uses.
			activity.device.setLightColor(intValue);
			switch (intValue) {
			case 1:
				activity.deviceImage.setImageResource(R.drawable.device_shape_red);
				activity.colorIcon.setImageResource(R.drawable.ic_flash_light_red);
				break;
			case 2:
				activity.deviceImage.setImageResource(R.drawable.device_shape_blue);
				activity.colorIcon.setImageResource(R.drawable.ic_flash_light_blue);
				break;
			default:
				activity.deviceImage.setImageResource(R.drawable.device_shape_green);
				activity.colorIcon.setImageResource(R.drawable.ic_flash_light_green);
				break;
			}
			break;
		case 220:
			ToastHelper.getInstance().show(R.string.flash_light_timeout_error, Toast.LENGTH_SHORT);
			// After ten seconds without a reply, the outstanding device request is cancelled and
			// the connecting dialog closes.
			activity.deviceConnector.cancel();
			activity.connectingDialog.cancel();
			break;
		}
	}
	
	
	
}
