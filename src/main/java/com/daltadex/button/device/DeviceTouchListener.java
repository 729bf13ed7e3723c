/*
 * Passes every touch on the view to the activity's slide helper, whose return value tells Android
 * whether the event was consumed.
 */
package com.daltadex.button.device;

import android.view.MotionEvent;
import android.view.View;

class DeviceTouchListener implements View.OnTouchListener {

    final DeviceActivity activity;

    DeviceTouchListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.slideHelper.handleTouch(event);
    }
}
