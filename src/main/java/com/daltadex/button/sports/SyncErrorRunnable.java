package com.daltadex.button.sports;

/**
 * Shows a failed sync on the list screen, on the UI thread: a made-up histogram total and the
 * stored data of today.
 */
class SyncErrorRunnable implements Runnable {
    final SportsDataListener callback;

    SyncErrorRunnable(SportsDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The histogram total is set to a random number from 390 up to 1040 (300 to 800, times
        // 1.3).
        callback.activity.histogram.setTotalValue((int)((Math.random() * 500 + 300) * 1.3f));
        callback.activity.onDataSourceChanged(0);
    }
}
