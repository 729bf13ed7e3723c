package com.daltadex.button.sports;

import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.bt.SyncCallback;
import com.daltadex.button.database.SportMetricOne;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.SportMetricTwo;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;

/**
 * A sync callback for the scroll screen. Each data callback saves its record and refreshes the
 * matching daily view.
 */
class ScrollDataListener implements SyncCallback {
    final SportsActivityWithScrollView activity;

    ScrollDataListener(SportsActivityWithScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncStart() {
        activity.pullToRefreshView.post(new ScrollSyncHintRunnable(this));
    }

    @Override
    public void onSyncError(int errno) {
        // Clears syncing so the next data callback reports success again.
        activity.syncing = false;

        Message message = activity.handler.obtainMessage();
        message.arg1 = R.string.device_connection_error;
        message.what = 6;
        // The error is delayed 500 ms.
        activity.handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void onFastRunData(int fastrun, int normalrun, int walk) {
        // The success message is sent once, on the first callback, before the flag is set.
        if (!activity.syncing) {
            Message message = activity.handler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.handler.sendMessage(message);
            activity.syncing = true;
        }
        CalorieData item = new CalorieData();
        item.value1 = fastrun;
        item.value2 = normalrun;
        item.value3 = walk;
        activity.repository.saveMetricThree(item);
        // The scale gets 30% headroom. 100 steps give 130, which raises the total only if it
        // exceeds the current total.
        int value = (int) ((fastrun + normalrun + walk) * 1.3f);
        if (value > activity.histogram.getTotalValue()) {
            activity.histogram.setTotalValue(value);
        } else {
            // Otherwise just today's bar at index 0 is updated with the raw sum.
            activity.histogram.updateValue(0, fastrun + normalrun + walk);
        }
        ServerLogger.i("fastrun = " + fastrun + ",normalrun=" + normalrun + ",walk = " + walk);
        activity.onDailyStatChanged(DateLibrary.getYMD());
    }

    @Override
    public void onJumpData(int tiao, int gun, int zhuan) {
        if (!activity.syncing) {
            Message message = activity.handler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.handler.sendMessage(message);
            activity.syncing = true;
        }
        SportMetricOne item = new SportMetricOne();
        item.value1 = tiao;
        item.value2 = gun;
        item.value3 = zhuan;
        activity.repository.saveMetricOne(item);
        ServerLogger.i("jump = " + tiao + ",shake=" + gun + ",circle = " + zhuan);
        activity.onDailySleepChanged(DateLibrary.getYMD());
    }

    @Override
    public void onFastRunTime(int fastruntime, int normalruntime, int walktime) {
        if (!activity.syncing) {
            Message message = activity.handler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.handler.sendMessage(message);
            activity.syncing = true;
        }
        SportMetricTwo item = new SportMetricTwo();
        item.value1 = fastruntime;
        item.value2 = normalruntime;
        item.value3 = walktime;
        activity.repository.saveMetricTwo(item);
        ServerLogger.i("fastruntime = " + fastruntime + ",normalruntime=" + normalruntime + ",walktime = " + walktime);
        activity.onMetricChanged(DateLibrary.getYMD());
    }
}
