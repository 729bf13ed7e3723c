/*
 * Runs on the UI thread when a list screen sync starts. It sets the header title to the sync hint
 * and sends message 7, which SportsListHandler handles by starting the percent animation.
 */
package com.daltadex.button.sports;

import com.daltadex.button.R;

class SyncHintRunnable implements Runnable {
    final SportsDataListener callback;

    SyncHintRunnable(SportsDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SportsViewHolder holder = (SportsViewHolder) callback.activity.pullToRefreshView.getTag();
        holder.title.setText(R.string.prv_sync_hint);
        callback.activity.syncHandler.sendEmptyMessage(7);
    }
}
