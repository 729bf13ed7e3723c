/*
 * Marks a dialog as showing when the fragment back stack grows, and as hidden when it shrinks or
 * stays the same. For example, 1 to 2 marks it showing and 2 to 1 marks it hidden.
 */
package com.daltadex.button.device;

import android.support.v4.app.FragmentManager;

class DeviceBackStackListener implements
        FragmentManager.OnBackStackChangedListener {

    final DeviceActivity activity;

    DeviceBackStackListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int count = activity.fragmentManager.getBackStackEntryCount();
        if (count > activity.backStackCount) {
            activity.markDialogShowing();
        } else {
            activity.markDialogHidden();
        }
        activity.backStackCount = count;
    }
}
