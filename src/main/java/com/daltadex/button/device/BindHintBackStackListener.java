/*
 * Tracks the fragment back stack size to toggle back-press dismissal. Growth, say from 0 to 1,
 * enables it; a shrink or an unchanged count disables it.
 */
package com.daltadex.button.device;

import android.support.v4.app.FragmentManager;

class BindHintBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final BindHintActivity activity;

    BindHintBackStackListener(BindHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int count = activity.fragmentManager.getBackStackEntryCount();
        if (count > activity.backStackCount) {
            activity.enableBackDismiss();
        } else {
            activity.disableBackDismiss();
        }
        // Stored after the comparison, so the next change is measured against this count.
        activity.backStackCount = count;
    }
}
