/*
 * Hides the activity's sync indicator, and is posted to the UI thread once the countdown ends.
 */
package com.daltadex.button.sports;

class CountdownEndRunnable implements Runnable {
    final CountdownRunnable task;

    CountdownEndRunnable(CountdownRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideSyncIndicator();
    }
}
