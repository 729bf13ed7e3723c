/*
 * Tells fragment opens from closes by comparing the back stack size with the last size seen, kept
 * in backStackBase. Growth marks a fragment open; no change or shrinking marks it closed. The
 * stored base is then updated.
 */
package com.daltadex.button.tracking;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

class UniformFindBackStackListener implements OnBackStackChangedListener {
    final UniformFindActivity activity;
    
    UniformFindBackStackListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int count = activity.fragmentManager.getBackStackEntryCount();
        if (count > activity.backStackBase) {
            activity.markFragmentOpen();
        } else {
            activity.markFragmentClosed();
        }
        activity.backStackBase = count;
    }

}
