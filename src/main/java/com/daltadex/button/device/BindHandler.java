/*
 * Dispatches messages for the device binding screen to BindActivity. Message 1 starts the radar
 * animation and the bind request, and 2 to 4 pass arg1 to the found, success and error views.
 * Message 5 returns the dog and device ids with result code 123 and closes the screen.
 */
package com.daltadex.button.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.support.ServerLogger;

class BindHandler extends Handler {
	
	final BindActivity activity;
	
	BindHandler(BindActivity activity)
	{
		this.activity = activity;
	}
    
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		case 1:
    		activity.startRadarAnimation();
			activity.bindService.bind(activity.bindCallback);
			break;
		case 2:
			activity.showDeviceFound(msg.arg1);
			break;
		case 3:
			activity.showBindSuccess(msg.arg1);
			break;
		case 4:
			activity.openErrorScreen(msg.arg1);
			break;
		case 5:
			// binding finished: report the dog and device to the caller
			Intent data = new Intent();
			data.putExtra("dog_id", activity.dogId);
			data.putExtra("device_id", activity.boundDeviceId);
			activity.setResult(123, data);
			ServerLogger.i("bind finish device id = " + activity.boundDeviceId);
			activity.finish();
		default:
			break;
		}
    }
}
