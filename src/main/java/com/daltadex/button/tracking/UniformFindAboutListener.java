/*
 * Handles an update check result. With no update, or on error, it goes on to check device binding.
 * With an update it closes any open menu and, unless the activity is destroyed, shows the upgrade
 * dialog, which is locked when the update is forced.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.about.ApkUpgradeDialog;
import com.daltadex.button.about.UpdateCallback;

class UniformFindAboutListener implements UpdateCallback {
    final UniformFindActivity activity;

    UniformFindAboutListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(String currentVersion, String latestVersion, String description,
            boolean hasUpdate, boolean forceUpdate, String errorMessage) {
        if (!hasUpdate) {
            activity.checkDeviceBinding();
            return;
        }
        if (activity.menuShowing) {
            activity.onCancelMenuClick(null);
        }
        if (activity.isDestroyed()) 
            return;
        activity.dialogLocked = forceUpdate;
        new ApkUpgradeDialog(activity.getActivity(), description, activity.dialogLocked).show();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(String err) {
        activity.checkDeviceBinding();
    }
    
}
