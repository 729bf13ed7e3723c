/*
 * Maps FwUpgradeActivity message codes to screen changes. -3 shows a disconnect error, -2 closes
 * the screen and -1 starts the transfer. The small positive codes, 111, 2003 and 2004 show an
 * error text, and 7 also asks the user to enable Bluetooth. 2001 draws transfer progress, and 2002
 * completes the upgrade.
 */
package com.daltadex.button.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.R;

class FwUpgradeHandler extends Handler {
	
	final FwUpgradeActivity activity;
	
	FwUpgradeHandler(FwUpgradeActivity activity)
	{
		this.activity = activity;
	}
    
    @Override
    public void handleMessage(Message msg) {
    	int state = msg.what;
    	// arg1 is used only by code 2001.
    	int progress = msg.arg1;
        switch (state) {
        case -3:
        	activity.showError(R.string.device_state_disconnect, true);
            break;
        case -2:
        	activity.finish();
        	break;
        case -1:
        	activity.showVersionInfo(true);
        	break;
		case 1:
			activity.showError(R.string.tracking_err_no_device, false);
			break;
		case 2:
			activity.showError(R.string.tracking_err_not_bind, false);
			break;
		case 4:
			activity.showError(R.string.tracking_err_auth_failed, true);
			break;
		case 5:
			activity.showError(R.string.tracking_err_auth_timeout, true);
			break;
		case 6:
			activity.showError(R.string.tracking_err_connect_disconnect, true);
			break;
		case 7:
			activity.showError(R.string.tracking_tips_bluetooth_closed, false);
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 10 is the one onActivityResult checks to retry the upgrade once
			// Bluetooth is on.
			activity.startActivityForResult(intent, 10);
			break;
		case 8:
			activity.showError(R.string.tracking_err_host_crash, true);
			break;
		case 10:
			activity.showError(R.string.tracking_err_device_null, false);
			break;
        case 11:
			activity.showError(R.string.tracking_err_uuid, false);
            break;
		case 111:
			activity.showError(R.string.tracking_err_connect_timeout, true);
			break;
        case 2001:
        	// arg1 holds the number of bytes sent so far
        	activity.titleView.setText(R.string.device_upgrade_device);
        	// Bytes sent become a percentage of firmwareSize; for example, 25600 of 102400 gives
        	// 25.
        	progress = (int) (progress / activity.firmwareSize * 100);
        	// Until some progress registers, the radar keeps spinning; from then on the chart
        	// shows a progress bar.
        	if (progress > 0) {
        		activity.radarAnimator.end();
        		activity.radarChart.setRadarMode(false);
        		activity.radarChart.setProcessBarModel(true);
        		activity.upgradeIcon.setBackground(null);
        		activity.radarChart.setRadarRadian(progress);
        	}
        	break;
        case 2002:
        	activity.onUpgradeSuccess();
        	break;
        case 2003:
			activity.showError(R.string.device_upgrade_error, true);
			break;
        case 2004:
			activity.showError(R.string.device_upgrade_error, true);
			break;
        default:
            break;
        }
    }
}
