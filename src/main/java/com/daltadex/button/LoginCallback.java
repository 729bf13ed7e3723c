/*
 * Handles the app update check for MainActivity. An error or a result with no new version moves on
 * to the firmware check, while a new version opens the upgrade dialog instead.
 */
package com.daltadex.button;

import com.daltadex.button.about.ApkUpgradeDialog;
import com.daltadex.button.about.UpdateCallback;

class LoginCallback implements UpdateCallback {
    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        this.activity.checkFirmwareUpdate();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCheckResult(String result, String version, String content, boolean hasNew, boolean force, String extra) {
        if (!hasNew) {
            this.activity.checkFirmwareUpdate();
        } else {
            // A forced upgrade also blocks back presses, so the dialog cannot be dismissed by
            // leaving.
            this.activity.backPressBlocked = force;
            new ApkUpgradeDialog(this.activity.getActivity(), content, force).show();
        }
    }
}
