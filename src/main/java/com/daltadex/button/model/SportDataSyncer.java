/*
 * Runs a sport data sync from the paired device for the selected dog and reports progress and
 * results to registered listeners. startSync checks for a device, arms a 10 second timeout and
 * asks the device for its status. The replies arrive as messages handled by SyncHandler, which
 * reads and writes this object's package-level fields: packet counts, per-day record lists, first
 * and last record, and the raw text. finishSync and stopSync end a run, and the syncing flag
 * blocks a second start until then.
 */
package com.daltadex.button.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.button.protocol.SportRecord;
import com.daltadex.button.support.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责同步蓝牙设备和服务器的运动数据
 *
 */
public class SportDataSyncer {

    /**
     * Set by startSync; cleared by stopSync, by the no-device path and by SyncHandler when a run
     * ends.
     */
    boolean syncing = false;
    private boolean readFromAssets = false;

    /**
     * Packet total announced by the device; progress is receivedPackets times 100 divided by this.
     */
    int expectedPackets = 0;
    int receivedPackets = 0;
    /**
     * Initialized before the constructor body runs, so the CommandSender built there already has
     * this handler.
     */
    private Handler handler = new SyncHandler(this);
    List<SyncStateListener> listeners = new ArrayList<>();
    Context context = MainApplication.getAppContext();
    DogInfoModel dogInfo;
    long deviceId;
    CommandSender btSender;
    /**
     * Records grouped by a year-month-day key built in SyncHandler, written to storage when the
     * end marker arrives.
     */
    Map<String, List<SportRecord>> dayRecords = new HashMap<>();
    SportDataServer sportDataServer;

    /**
     * Comma-separated copy of every record of the run, written to a file at the end.
     */
    String syncText;

    /**
     * First and last record of the run; their times bound the empty slots filled in for each day.
     */
    SportRecord firstRecord;
    SportRecord lastRecord;

    private static SportDataSyncer instance;

    /**
     * Returns 0 until a successful sync has stored a time.
     */
    public static long getLastSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                "conf.xml", Context.MODE_PRIVATE);
        return pref.getLong("syncTime", 0);
    }

    public static SportDataSyncer getInstance() {
        if (instance == null) {
            instance = new SportDataSyncer();
        }
        return instance;
    }

    private SportDataSyncer() {
        sportDataServer = SportDataServer.getInstance();
        btSender = new CommandSender(handler);
    }

    /**
     * Needs at least seven comma-separated fields: timestamp, walk, run, fast run, move, vigor,
     * walk-dog; fewer fields or non-numeric counts throw. Seconds are set to 0, the year is kept
     * as an offset from 2000 and the month is made 1-based from the Calendar value.
     */
    public SportRecord parseRecord(final String record) {
        String s[] = record.split(",");
        SportRecord d = new SportRecord();
        Calendar c = DateUtil.parseDate(s[0], "yyyy-MM-dd HH:mm:ss");
        d.year = c.get(Calendar.YEAR) - 2000;
        d.month = c.get(Calendar.MONTH) + 1;
        d.day = c.get(Calendar.DAY_OF_MONTH);
        d.hour = c.get(Calendar.HOUR_OF_DAY);
        d.minute = c.get(Calendar.MINUTE);
        d.second = 0;

        d.walk = Integer.valueOf(s[1]);
        d.run = Integer.valueOf(s[2]);
        d.fastRun = Integer.valueOf(s[3]);
        d.walkDog = Integer.valueOf(s[6]);
        d.move = Integer.valueOf(s[4]);
        d.vigor = Integer.valueOf(s[5]);

        return d;
    }

    public void notifyProgress(int progress) {
        for (SyncStateListener l : listeners) {
            l.onProgress(progress);
        }
    }

    public void saveLastSyncTime(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences(
                "conf.xml", Context.MODE_PRIVATE);
        pref.edit().putLong("syncTime", time).commit();
    }

    public void addListener(SyncStateListener l) {
        listeners.add(l);
    }

    /**
     * On success the time is stored before listeners get onSyncResult(true). onSyncChanged is sent
     * here only on failure; after a successful run it comes through SyncCallbackAdapter.
     */
    public void finishSync(boolean result) {
        if (result) {
            saveLastSyncTime(context, System.currentTimeMillis());
        }
        for (SyncStateListener l : listeners) {
            l.onSyncResult(result);
        }
        if (!result) {
            for (SyncStateListener l : listeners) {
                l.onSyncChanged(false);
            }
        }
    }

    public void notifyStateChanged(boolean result) {
        for (SyncStateListener l : listeners) {
            l.onSyncChanged(result);
        }
    }

    /**
     * Replays a bundled text file through the same handler messages the device path uses: a count
     * message, one record message per line, then a null record that ends the run.
     */
    public void loadAssetData(Context c) {
        InputStream is;
        try {
            is = c.getAssets().open("sample0826_sportdata.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            String line;
            List<String> records = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                records.add(line);
            }

            // packet count
            Message m = handler.obtainMessage(12);
            m.arg1 = records.size();
            m.sendToTarget();

            for (String record : records) {
                SportRecord d = parseRecord(record);
                Message dm = handler.obtainMessage(13);
                dm.obj = d;
                dm.sendToTarget();
            }

            // a record message without data marks the end
            Message end = handler.obtainMessage(13);
            end.obj = null;
            end.sendToTarget();

            Toast.makeText(c, "done", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void removeListener(SyncStateListener l) {
        listeners.remove(l);
    }

    public void startSync() {
        // A call while a run is active is ignored.
        if (syncing) {
            return;
        }
        syncing = true;

        // 取当前选中宠物
        long petId = LoginManager.getInstance().getCurrentDogId();
        DeviceModel device = DeviceManager.getInstance().findByDogId(petId);
        // With no device for the current dog, the run fails at once and a toast is shown; no
        // timeout is armed.
        if (device == null) {
            syncing = false;
            finishSync(false);
            Toast.makeText(context, R.string.split_line_title,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // timeout
        handler.sendEmptyMessageDelayed(500, 10 * 1000);

        dogInfo = DogManager.getInstance().findDogById(petId);
        deviceId = device.getId();
        // Per-run state is reset before any reply can arrive.
        expectedPackets = 0;
        receivedPackets = 0;
        firstRecord = null;
        lastRecord = null;
        dayRecords.clear();

        if (readFromAssets) {
            loadAssetData(context);
        } else {
            btSender.requestStatus(deviceId);
        }
    }

    /**
     * Cancels the pending timeout and reports failure, so listeners see onSyncResult(false) and
     * then onSyncChanged(false).
     */
    public void stopSync() {
        handler.removeMessages(500);
        finishSync(false);
        syncing = false;
    }

    public boolean isSyncing() {
        return syncing;
    }
}
