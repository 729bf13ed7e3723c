package com.daltadex.button.sports;

import com.daltadex.library.utils.DateLibrary;

/**
 * Shows one set of today's synced totals on the list screen, on the UI thread: the collar's
 * replies arrive on the Bluetooth thread, which must not touch the views. Set 1 is the action
 * counts, 2 the durations and 3 the step counts.
 */
class SyncedDayRunnable implements Runnable {
    final SportsDataListener callback;
    private final int set;

    SyncedDayRunnable(SportsDataListener callback, int set) {
        this.callback = callback;
        this.set = set;
    }

    @Override
    public void run() {
        // The date is read when the runnable runs, not when it is posted, so a post just before
        // midnight binds the new day.
        String today = DateLibrary.getYMD();
        // A set other than 1, 2 or 3 matches no case and binds nothing.
        switch (set) {
            case 1:
                callback.activity.bindStepData(today);
                break;
            case 2:
                callback.activity.bindTimeData(today);
                break;
            case 3:
                callback.activity.bindCalorieData(today);
                break;
        }
    }
}
