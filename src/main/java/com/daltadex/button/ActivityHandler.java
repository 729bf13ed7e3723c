/*
 * Reacts to messages posted to MainActivity's handler, choosing by the message's what code: 2
 * selects a dog, 5 handles a dog being added, 4 a dog being deleted, 3 an avatar change, and 16 a
 * battery reading. Each case reads the current dog list from the DogManager singleton or the
 * current dog id from the LoginManager singleton. It then updates MainActivity's selector icon and
 * indicator, or stores the battery level on the activity's device. MainActivity.initData registers
 * this handler with EventCenter for codes 2 to 5 and also passes it to CommandSender.
 */
package com.daltadex.button;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.support.ServerLogger;

import java.util.List;

class ActivityHandler extends Handler {
    final MainActivity activity;

    ActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int dogId;
        int dogCount;

        switch (msg.what) {
            case 2:
                // select the given dog
                dogId = msg.arg1;
                activity.selectDog(dogId);
                break;
            case 5:
                // dog added
                List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
                // With exactly one dog, the new dog is the only choice, so it is selected and
                // saved as current. With more dogs, only the indicator's visibility is refreshed.
                if (dogs.size() == 1) {
                    activity.selectDog(dogs.get(0).getId());
                    LoginManager.getInstance().saveCurrentDogId(dogs.get(0).getId());
                } else
                    activity.refreshDogSelector();
                break;
            case 4:
                // dog deleted
                dogId = msg.arg1;
                dogs = DogManager.getInstance().loadDogs();
                dogCount = dogs.size();
                //如果删除小狗后，没有小狗了，更新按钮的图标
                if (dogCount == 0) {
                    // delete all dogs
                    LoginManager.getInstance().saveCurrentDogId(0);
                    activity.dogSelectIcon.setBackgroundResource(R.drawable.dog_avatar_default);
                    EventCenter.sendEvent(1);
                } else if (dogId == LoginManager.getInstance().getCurrentDogId()) {
                    activity.selectDog(dogs.get(0).getId());
                }
                // Runs after every deletion, so the indicator hides once one dog or none remains.
                activity.refreshDogSelector();
                break;
            case 3:
                // avatar changed
                dogId = msg.arg1;
                // Only the current dog's avatar is shown on the icon, so changes to other dogs are
                // ignored. A missing stored avatar falls back to the default image.
                if (dogId == LoginManager.getInstance().getCurrentDogId()) {
                    Drawable drawable = AvatorStorage.loadAvatorDrawable(2, dogId);
                    if (drawable == null)
                        activity.dogSelectIcon.setBackgroundResource(R.drawable.dog_avatar_default);
                    else
                        activity.dogSelectIcon.setBackground(drawable);
                }
                break;
            case 16:
                // battery level received
                ServerLogger.info("battery = "+ msg.arg1);
                // The level comes from arg1. It is stamped with the receipt time and persisted
                // through DeviceManager.
                activity.device.setBattery(msg.arg1);
                activity.device.setLastReadBatteryTime(System.currentTimeMillis());
                DeviceManager.getInstance().save(activity.device);
                break;
        }
    }
}
