/*
 * Feeds each integer frame of the battery ValueAnimator into the activity's battery display.
 */
package com.daltadex.button.device;

import android.animation.ValueAnimator;

class BatteryAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final DeviceHandler owner;

    BatteryAnimationListener(DeviceHandler owner){
        this.owner = owner;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofInt, so the cast to Integer holds.
        int value = (Integer) animation.getAnimatedValue();
        owner.activity.showBattery(value);
    }
}
