/*
 * Opens the firmware upgrade screen for the current device when registerQuickTap accepts the
 * click. Before it launches, it sets the shared busy flag and stops the Bluetooth helper.
 */
package com.daltadex.button.device;

import android.content.Intent;
import android.view.View;

class FirmwareUpgradeClickListener implements View.OnClickListener {

    final DeviceActivity activity;

    FirmwareUpgradeClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.registerQuickTap()) {
            DeviceActivity.busy = true;
            activity.bluetoothHelper.stop();
            Intent intent = new Intent(activity.appContext, FwUpgradeActivity.class);
            intent.putExtra("device_id", activity.deviceId);
            // This passes debug as false, unlike the debug listener.
            intent.putExtra("debug", false);
            activity.startActivity(intent);
        }
    }
}
