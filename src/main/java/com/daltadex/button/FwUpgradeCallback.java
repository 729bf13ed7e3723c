/*
 * Firmware-check callback for MainActivity. When a version check reports an update, it starts a
 * download with argument 3 on the same FirmwareChecker. When the download stops, it opens
 * FwUpgradeActivity. The progress and error callbacks do nothing, and errMsg is not read.
 */
package com.daltadex.button;

import android.content.Intent;

import com.daltadex.button.device.FirmwareCallback;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.device.FwUpgradeActivity;

class FwUpgradeCallback implements FirmwareCallback {
    private final FirmwareChecker upgrader;
    final MainActivity activity;

    FwUpgradeCallback(MainActivity activity, FirmwareChecker upgrader) {
        this.activity = activity;
        this.upgrader = upgrader;
    }

    @Override
    public void onDownloadStopped() {
        Intent intent = new Intent(activity.appContext, FwUpgradeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadError(String errorMsg) {
    }

    @Override
    public void onVersionChecked(String currentVersion, String latestVersion, String log, boolean hasUpdate, String errMsg) {
        if (hasUpdate)
            upgrader.downloadFirmware(3);
    }
}
