/*
 * Receives a weather forecast for the current dog and adds it to MessageStore as one comma-joined
 * line of area, weather, temperature with ℃, wind direction and wind force. The line carries an
 * H:MM stamp and the dog's avatar. The listener then posts the same WeatherData to the adapter's
 * delayHandler as what 1, two seconds later, where DelayedMessageHandler turns it into a tip.
 */
package com.daltadex.button.chat;

import android.graphics.Bitmap;
import android.os.Message;

import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.network.WeatherData;

import java.util.Calendar;

class SportDataListener implements ForecastUpdateListener {
    final MessageListAdapter adapter;

    SportDataListener(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onForecastUpdate(WeatherData data) {
        // Fields "A", "Sunny", "20", "N" and "3" give "A, Sunny, 20℃, N, 3".
        StringBuffer info = new StringBuffer()
                .append(String.format(
                        "%s, %s, %s℃, %s, %s",
                        data.areaId,
                        data.weatherName,
                        data.temperature,
                        data.windDirection,
                        data.windForce
                ));
        long dogId = LoginManager.getInstance().getCurrentDogId();
        Calendar cal = Calendar.getInstance();
        Bitmap photo = AvatorStorage.loadAvatorBitmap(2, dogId);
        MessageStore.addMessage(
                dogId,
                info.toString(),
                0,
                cal.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)),
                1,
                1, photo
        );
        // The delay places the tip after this forecast line in the chat.
        Message msg = adapter.delayHandler.obtainMessage(1, data);
        adapter.delayHandler.sendMessageDelayed(msg, 2000);
    }
}
