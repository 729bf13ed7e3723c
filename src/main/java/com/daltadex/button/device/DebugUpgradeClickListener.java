/*
 * Opens the firmware upgrade screen in debug mode when registerQuickTap accepts the click.
 */
package com.daltadex.button.device;

import android.content.Intent;
import android.view.View;

class DebugUpgradeClickListener implements View.OnClickListener {

    final DeviceActivity activity;

    DebugUpgradeClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.registerQuickTap()) {
            // The shared busy flag is set and the Bluetooth helper stopped before the upgrade
            // activity starts, the same order the normal upgrade button uses.
            DeviceActivity.busy = true;
            activity.bluetoothHelper.stop();
            Intent intent = new Intent(activity.appContext, FwUpgradeActivity.class);
            intent.putExtra("device_id", activity.deviceId);
            intent.putExtra("debug", true);
            activity.startActivity(intent);
        }
    }
}
