/*
 * Message handler bound to BindHintActivity; its switch has only a default branch, so every
 * message passes through with no effect.
 */
package com.daltadex.button.device;

import android.os.Handler;
import android.os.Message;

class BindHintHandler extends Handler {

    final BindHintActivity activity;

    BindHintHandler(BindHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
