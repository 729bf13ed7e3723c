/*
 * Handles the time dialog's device exchange: 2 is a connection error, 14 the device's reply and
 * 250 the ten-second timeout armed by FlashTimeStartRunnable. Each of these three messages closes
 * loadingDialog. Only a reply of -4 passes the chosen duration to timeListener and dismisses the
 * picker; the other cases mark the close option again.
 */
package com.daltadex.button.find;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;

class FlashTimeHandler extends Handler {

	final FlashTimeDialog dialog;
	
	FlashTimeHandler(FlashTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int intValue = msg.arg1;
		switch (msg.what) {
		case 2:
			dialog.handler.removeMessages(250);
			ToastHelper.getInstance().show(R.string.flash_light_connect_error, Toast.LENGTH_SHORT);
			dialog.updateTimeSelection(dialog.closeView);
			dialog.loadingDialog.cancel();
			break;
		case 14:
			dialog.handler.removeMessages(250);
			if (intValue == -4) {
				if (dialog.timeListener != null) {
					// dialog.duration already holds the new choice, set in onClick before the
					// request was sent.
					dialog.timeListener.onElapsed(dialog.duration);
				}
				dialog.dismiss();
			} else {
				ToastHelper.getInstance().show(R.string.flash_light_status_error, Toast.LENGTH_SHORT);
				dialog.updateTimeSelection(dialog.closeView);
			}
			dialog.loadingDialog.cancel();
			break;
		case 250:
			ToastHelper.getInstance().show(R.string.flash_light_timeout_error, Toast.LENGTH_SHORT);
			dialog.updateTimeSelection(dialog.closeView);
			// Cancels the outstanding request on the CommandSender before closing the loading
			// dialog.
			dialog.lightController.cancel();
			dialog.loadingDialog.cancel();
			
			break;
		}
	}

	
}
