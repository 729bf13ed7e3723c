/*
 * Counts the activity's joinTimeout down to zero off the UI thread, then posts the sync
 * indicator's hiding to the UI thread.
 */
package com.daltadex.button.sports;

class CountdownRunnable implements Runnable {
    final SportsActivityWithListView activity;

    CountdownRunnable(SportsActivityWithListView activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each pass sleeps about 10 ms, so a start value of 100 lasts roughly one second. An
        // interrupt only cuts one sleep short.
        while (activity.joinTimeout > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.joinTimeout--;
        }
        // If joinTimeout ends below zero, nothing is posted and the indicator stays.
        if (activity.joinTimeout >= 0) {
            activity.sportDataLayout.post(new CountdownEndRunnable(this));
        }
    }
}
