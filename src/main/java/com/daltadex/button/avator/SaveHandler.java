/*
 * Handler for the avatar screen. Message 1 runs saveCroppedAvatar; message 0 and any other value
 * do nothing.
 */
package com.daltadex.button.avator;

import android.os.Handler;
import android.os.Message;

class SaveHandler extends Handler {

    private final ChangeAvatorActivity activity;

    SaveHandler(ChangeAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.saveCroppedAvatar();
                break;
            }
            case 0: {
                break;
            }
        }
    }
}
