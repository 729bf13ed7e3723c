/*
 * Applies a submitted device name, updating the model, the on-screen label and the stored record
 * in that order.
 */
package com.daltadex.button.device;

import com.daltadex.button.widget.OnTextSubmitListener;

class DeviceNameListener implements OnTextSubmitListener {

    final DeviceActivity activity;

    DeviceNameListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameChanged(String text) {
        activity.device.setName(text);
        activity.deviceNameText.setText(text);
        activity.deviceStore.save(activity.device);
    }
}
