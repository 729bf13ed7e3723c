/*
 * Drives the list screen's pull-to-refresh from sync events. The first data callback of a sync
 * sets syncing and sends message 6 with the success string; later callbacks only store and reload.
 * An error posts an error view update and also sends an empty message 6. The number passed to
 * SyncedDayRunnable matches the metric just saved: 1, 2 or 3.
 */
package com.daltadex.button.sports;

import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.bt.SyncCallback;
import com.daltadex.button.database.SportMetricOne;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.SportMetricTwo;
import com.daltadex.button.support.ServerLogger;

/**
 * A sync callback for the list screen. Each data callback saves its record for the current day,
 * then reloads the matching daily view on the UI thread (the callbacks come on the Bluetooth
 * thread).
 */
class SportsDataListener implements SyncCallback {
    final SportsActivityWithListView activity;

    SportsDataListener(SportsActivityWithListView activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncStart() {
        activity.pullToRefreshView.post(new SyncHintRunnable(this));
    }

    @Override
    public void onSyncError(int errno) {
        // A link lost during the sync reports here on the Bluetooth thread, so the views are
        // updated on the UI thread.
        activity.pullToRefreshView.post(new SyncErrorRunnable(this));
        // Sent straight away, while the posted view update waits its turn in the UI thread queue.
        activity.syncHandler.sendEmptyMessage(6);
    }

    @Override
    public void onFastRunData(int fastrun, int normalrun, int walk) {
        // The flag is set before the send and is never cleared in this class, so within a sync
        // only the first callback sends the success message.
        if (!activity.syncing) {
            activity.syncing = true;
            Message message = activity.syncHandler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.syncHandler.sendMessage(message);
        }
        CalorieData item = new CalorieData();
        item.value1 = fastrun;
        item.value2 = normalrun;
        item.value3 = walk;
        // Stored as a CalorieData whose value1 to value3 hold fast run, normal run and walk, the
        // same fields SportsChartAdapter sums for each bar.
        activity.stepDataManager.saveMetricThree(item);
        ServerLogger.i("fastrun = " + fastrun + ",normalrun=" + normalrun + ",walk = " + walk);
        activity.pullToRefreshView.post(new SyncedDayRunnable(this, 3));
    }

    @Override
    public void onJumpData(int tiao, int gun, int zhuan) {
        if (!activity.syncing) {
            activity.syncing = true;
            Message message = activity.syncHandler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.syncHandler.sendMessage(message);
        }
        SportMetricOne item = new SportMetricOne();
        item.value1 = tiao;
        item.value2 = gun;
        item.value3 = zhuan;
        // Jump, shake and circle counts go into a SportMetricOne, reloaded with view code 1.
        activity.stepDataManager.saveMetricOne(item);
        ServerLogger.i("jump = " + tiao + ",shake=" + gun + ",circle = " + zhuan);
        activity.pullToRefreshView.post(new SyncedDayRunnable(this, 1));
    }

    @Override
    public void onFastRunTime(int fastruntime, int normalruntime, int walktime) {
        if (!activity.syncing) {
            activity.syncing = true;
            Message message = activity.syncHandler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.syncHandler.sendMessage(message);
        }
        SportMetricTwo item = new SportMetricTwo();
        item.value1 = fastruntime;
        item.value2 = normalruntime;
        item.value3 = walktime;
        // The three durations go into a SportMetricTwo, reloaded with view code 2.
        activity.stepDataManager.saveMetricTwo(item);
        ServerLogger.i("fastruntime = " + fastruntime + ",normalruntime=" + normalruntime + ",walktime = " + walktime);
        activity.pullToRefreshView.post(new SyncedDayRunnable(this, 2));
    }
}
