/*
 * Receives sync callbacks for the scroll screen. Each data callback stores one record for the day,
 * reports success through the handler once per sync, logs the values and tells the activity which
 * daily stat changed. An error clears the syncing flag and queues a connection error message half
 * a second later. The handler's message 6 ends the pull-to-refresh and shows the text named by
 * arg1.
 */
package com.daltadex.button.sports;

import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.bt.SyncCallback;
import com.daltadex.button.database.ActionCountData;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.StepDurationData;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;

class ScrollDataListener implements SyncCallback {
    final SportsActivityWithScrollView activity;

    ScrollDataListener(SportsActivityWithScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncStart() {
        // The hint is set through post, so it runs on the refresh view's UI thread.
        activity.pullToRefreshView.post(new ScrollSyncHintRunnable(this));
    }

    @Override
    public void onSyncError(int errno) {
        // Cleared so that the next data callback reports success again.
        activity.syncing = false;

        // Delayed by 500 ms. ScrollSportsHandler turns what 6 into a finished refresh, and because
        // arg1 is not the success string, into an error toast.
        Message message = activity.handler.obtainMessage();
        message.arg1 = R.string.device_connection_error;
        message.what = 6;
        activity.handler.sendMessageDelayed(message, 500);
    }

    @Override
    public void onFastRunData(int fastrun, int normalrun, int walk) {
        // Because of the syncing flag, only the first data callback of a sync sends the success
        // message. All three callbacks repeat this check.
        if (!activity.syncing) {
            Message message = activity.handler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            activity.handler.sendMessage(message);
            activity.syncing = true;
        }
        CalorieData item = new CalorieData();
        item.fastrun = fastrun;
        item.normalrun = normalrun;
        item.walk = walk;
        activity.repository.saveStepCounts(item);
        // Keeps the bar total above the day's sum. For example, fastrun 100, normalrun 50 and walk
        // 30 give a sum of 180, scaled to 234. A total of 200 is raised to 234 and bar 0 is left
        // untouched, while a total of 300 stays and bar 0 is set to 180.
        int value = (int) ((fastrun + normalrun + walk) * 1.3f);
        if (value > activity.histogram.getTotalValue()) {
            activity.histogram.setTotalValue(value);
        } else {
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
        ActionCountData item = new ActionCountData();
        item.jump = tiao;
        item.shake = gun;
        item.circle = zhuan;
        activity.repository.saveActionCounts(item);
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
        StepDurationData item = new StepDurationData();
        item.fastrunTime = fastruntime;
        item.normalrunTime = normalruntime;
        item.walkTime = walktime;
        activity.repository.saveStepDurations(item);
        ServerLogger.i("fastruntime = " + fastruntime + ",normalruntime=" + normalruntime + ",walktime = " + walktime);
        activity.onMetricChanged(DateLibrary.getYMD());
    }
}
