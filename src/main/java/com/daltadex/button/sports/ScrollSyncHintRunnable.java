/*
 * Shows the sync hint in the scroll screen's pull-to-refresh header when run, and is posted from
 * onSyncStart.
 */
package com.daltadex.button.sports;

import com.daltadex.button.R;

class ScrollSyncHintRunnable implements Runnable {
    final ScrollDataListener task;

    ScrollSyncHintRunnable(ScrollDataListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        ItemViewHolder holder = (ItemViewHolder) task.activity.pullToRefreshView.getTag();
        // A missing tag skips the hint rather than throwing.
        if (null != holder) {
            holder.titleText.setText(R.string.prv_sync_hint);
        }
    }
}
