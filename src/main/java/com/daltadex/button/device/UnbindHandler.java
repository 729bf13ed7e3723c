/*
 * Runs UnbindActivity's unbind steps by message code: 1 shows progress, 2 unbinds the device, and
 * 3 sets the result and closes the screen. Other codes are ignored.
 */
package com.daltadex.button.device;

import android.os.Handler;
import android.os.Message;

class UnbindHandler extends Handler {
	
	final UnbindActivity activity;
	
	UnbindHandler(UnbindActivity activity)
	{
		this.activity = activity;
	}
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        	activity.showProgress();
            break;
        case 2:
        	activity.unbindDevice();
            break;
        case 3:
        	activity.finishUnbind();
            break;
        default:
            break;
        }
    }
}
