/*
 * Starts a sync when clicked, unless one is already running, and first shows the start text and
 * animation on the fragment's status view.
 */
package com.daltadex.button.sports;

import android.view.View;

import com.daltadex.button.R;

class SyncClickListener implements View.OnClickListener {
    final SportFragment fragment;

    SyncClickListener(SportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing while isSyncing returns true, so taps during a sync do not start
        // another one.
        if (!fragment.syncManager.isSyncing()) {
            fragment.syncStatusView.setText(R.string.sport_data_sync_start);
            fragment.syncStatusView.startAnimation();
            fragment.syncManager.startSync();
        }
    }
}
