/*
 * Drives a sync run. Message 12 gives the packet count, each message 13 carries one record and
 * asks the device for the next, and a message 13 without data ends the run. At the end the
 * buffered records are stored per day, queued for upload, uploaded and dumped to a file. Message
 * 2, message 500 and a count mismatch on message 6 abort through stopSync. All run state lives in
 * the fields of the SportDataSyncer it is given.
 */
package com.daltadex.button.model;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.chat.ChatTips;
import com.daltadex.button.chat.MessageStore;
import com.daltadex.button.device2.SettingsData;
import com.daltadex.button.protocol.SportRecord;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.util.ArrayList;
import java.util.List;

class SyncHandler extends Handler {
    final SportDataSyncer sync;

    SyncHandler(SportDataSyncer sportDataSyncer) {
        sync = sportDataSyncer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read on each message, so records are stored under whichever dog is selected when the end
        // marker arrives.
        final long petId = LoginManager.getInstance().getCurrentDogId();
        switch (msg.what) {
            case 2: // connection failure
                Toast.makeText(sync.context, R.string.sync_fail_connect_err, Toast.LENGTH_LONG)
                        .show();
                sync.stopSync();
                break;
            case 12: // packet count
                // A count reply cancels the 10 second timeout; no timeout is armed again for the
                // records that follow.
                this.removeMessages(500);

                ServerLogger.w("pak num = " + msg.arg1);
                sync.syncText = "";
                sync.expectedPackets = msg.arg1;
                // A count of 0 means nothing to read: progress goes to 100 and the run ends as a
                // success without asking for records.
                if (sync.expectedPackets == 0) {
                    sync.expectedPackets = sync.receivedPackets;
                    sync.notifyProgress(100);
                    sync.syncing = false;
                    sync.finishSync(true);
                } else {
                    sync.btSender.requestSettings(sync.deviceId);
                }
                break;
            case 13: // one record, or null at the end
                // Device data may arrive as SettingsData and is turned into a SportRecord; null is
                // the end marker.
                final SportRecord record = msg.obj == null ? null : msg.obj instanceof SportRecord
                        ? (SportRecord) msg.obj : new SportRecord((SettingsData) msg.obj);
                if (record == null) { // end
                    // Makes the counts equal, so a later message 6 reports no mismatch.
                    sync.receivedPackets = sync.expectedPackets;
                    final UnSyncSportDataStore store = UnSyncSportDataStore.getInstance();

                    ServerLogger.w("data read end");
                    // One stored record per day key; a day already in storage gets its items
                    // replaced.
                    for (String ymd : sync.dayRecords.keySet()) {
                        SportDataModel sportData = sync.sportDataServer.getSportDataNoCache(ymd, petId);
                        if (sportData == null) {
                            sportData = new SportDataModel();
                            sportData.setDogId(petId);
                            sportData.setSportDataTime(ymd);
                        }

                        List<SportRecord> dayRecords = sync.dayRecords.get(ymd);
                        SportDataItemModel[] items = new SportDataItemModel[dayRecords.size()];
                        for (int i = 0; i < items.length; i++) {
                            SportRecord record1 = dayRecords.get(i);
                            String ymdhms = DateLibrary.getYMDHMS(record1.year + 2000,
                                    record1.month - 1, record1.day, record1.hour,
                                    record1.minute, record1.second);

                            SportDataItemModel item = new SportDataItemModel();
                            item.setFastRun(record1.fastRun);
                            item.setMove(record1.move);
                            item.setRun(record1.run);
                            item.setWalk(record1.walk);
                            item.setWalkDog(record1.walkDog);
                            item.setSportTime(ymdhms);
                            item.setVigor(record1.vigor);

                            items[i] = item;
                        }

                        // Empty slots are filled between the first and last record times of the
                        // run; any day key means at least one record arrived, so both are set.
                        sportData.setSportData(SportDataServer.fillNullData(items, ymd,
                                sync.firstRecord.getTime(), sync.lastRecord.getTime()));
                        sync.sportDataServer.saveSportData(sportData);

                        UnSyncSportDataModel unSyncSportData = new UnSyncSportDataModel();
                        unSyncSportData.setPetId(sync.dogInfo.getPetId());
                        // The upload queue gets only the device items, without the filled slots.
                        unSyncSportData.setSportData(items);
                        store.save(unSyncSportData);

                        sync.syncing = false;
                    }

                    // The sync time is stored before the upload starts; the upload outcome reaches
                    // listeners through SyncCallbackAdapter.
                    sync.finishSync(true);

                    sync.sportDataServer.uploadSportData(sync.dogInfo, new SyncCallbackAdapter(SyncHandler.this));

                    if (!StringLibrary.isEmpty(sync.syncText)) {
                        // The dump file is named by the current time in milliseconds.
                        DeviceImageFiles.saveJson(System.currentTimeMillis() + "_sportdata.txt",
                                sync.syncText);
                    }

                    String text = ChatTips.getDefaultName(petId);
                    if (!StringLibrary.isEmpty(text)) {
                        MessageStore.addMessageSaved(petId, text, 0, "", 2,
                                1, AvatorStorage.loadAvatorBitmap(2, petId), true);
                    }
                    break;
                }

                if (sync.firstRecord == null) {
                    sync.firstRecord = record;
                }
                sync.lastRecord = record;

                // Each record triggers the request for the next one.
                sync.btSender.requestSettings(sync.deviceId);
                sync.receivedPackets++;

                // Example: 3 of 12 packets gives 300 / 12 = 25; the int cast truncates any
                // fraction.
                int progress = (int) ((float) (sync.receivedPackets * 100) / sync.expectedPackets);
                sync.notifyProgress(progress);

                // Undoes the year offset from 2000 and the 1-based month that the record holds.
                String ymd = DateLibrary.getYMD(record.year + 2000, record.month - 1, record
                        .day);

                // Records of the same day are appended in arrival order.
                List<SportRecord> dayRecords = sync.dayRecords.get(ymd);
                if (dayRecords == null) {
                    dayRecords = new ArrayList<>();
                }
                dayRecords.add(record);
                sync.dayRecords.put(ymd, dayRecords);

                String ymdhms = DateLibrary.getYMDHMS(record.year + 2000,
                        record.month - 1, record.day, record.hour,
                        record.minute, record.second);
                // Field order matches what parseRecord reads: timestamp, walk, run, fast run,
                // move, vigor, walk-dog.
                sync.syncText += ymdhms + "," + record.walk + "," + record.run + "," + record.fastRun + "," + record.move
                        + "," + record.vigor + "," + record.walkDog + "\r\n";
                break;

            case 500: // timeout
                Toast.makeText(sync.context, R.string.sync_fail_connect_timeout, Toast.LENGTH_LONG)
                        .show();
                sync.stopSync();
                break;

            case 6:
                // Fails the run only when the records received differ from the count announced.
                if (sync.receivedPackets != sync.expectedPackets) {
                    Toast.makeText(sync.context, R.string.sync_fail_sync_err, Toast.LENGTH_LONG)
                            .show();
                    sync.stopSync();
                }
                break;
            default:
                break;
        }
    }
}
