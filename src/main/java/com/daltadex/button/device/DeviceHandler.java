/*
 * Handles messages for DeviceActivity; only what 16, which carries a battery reading in arg1, is
 * acted on.
 */
package com.daltadex.button.device;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.support.ServerLogger;

class DeviceHandler extends Handler  {

    final DeviceActivity activity;

    DeviceHandler(DeviceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                ServerLogger.i("battary = " + msg.arg1);
                // Animates the display from 4 up to the reading over 500 ms, so arg1 80 draws 4
                // through 80. The raw value and read time are saved at once.
                ValueAnimator animator = ValueAnimator.ofInt(4, msg.arg1);
                animator.setDuration(500);
                animator.addUpdateListener(new BatteryAnimationListener(this));
                animator.start();
                activity.device.setBattery(msg.arg1);
                activity.device.setLastReadBatteryTime(System.currentTimeMillis());
                activity.deviceStore.save(activity.device);
                break;
        }
    }
};
