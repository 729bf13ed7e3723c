/*
 * Handler that, for what code 1, builds a weather tip with ChatTips from the WeatherData carried
 * in the message object. If the tip is not empty, it adds the tip to MessageStore as a message
 * from the current dog, with that dog's avatar and an H:MM timestamp. SportDataListener posts this
 * message two seconds after it adds the plain forecast, so the tip arrives as a follow-up line.
 */
package com.daltadex.button.chat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.network.WeatherData;
import com.daltadex.library.utils.StringLibrary;

import java.util.Calendar;

class DelayedMessageHandler extends Handler {
    final MessageListAdapter adapter;

    DelayedMessageHandler(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dog id is read when the message is handled, not when it was posted, so a dog switch
        // during the delay credits the tip to the new dog.
        long dogId = LoginManager.getInstance().getCurrentDogId();

        switch (msg.what) {
            case 1:
                WeatherData data = (WeatherData) msg.obj;
                String tips = ChatTips.getWeatherTip(data);

                if (!StringLibrary.isEmpty(tips)) {
                    Calendar cal = Calendar.getInstance();
                    Bitmap photo = AvatorStorage.loadAvatorBitmap(2, dogId);
                    // The hour is unpadded and the minute is zero-padded, so 9:05 in the morning
                    // shows as "9:05" and 2:30 in the afternoon as "14:30".
                    MessageStore.addMessage(
                            dogId,
                            tips,
                            0,
                            cal.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)),
                            1,
                            1,
                            photo
                    );
                }
                break;
        }
    }
}
