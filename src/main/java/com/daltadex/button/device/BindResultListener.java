/*
 * Turns a bind result code into a message for BindActivity's handler, so the follow-up work runs
 * on that handler's thread.
 */
package com.daltadex.button.device;

import android.os.Message;

import com.daltadex.button.device2.ResultListener;
import com.daltadex.button.support.ServerLogger;

class BindResultListener implements ResultListener {

    final BindActivity activity;

    BindResultListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result, int deviceId, int childId) {
        switch (result) {
            // Result 1 sends what 2 with the device id, result 2 sends what 3 with the child id,
            // and result 3 sends nothing.
            case 1:
                Message rebind = Message.obtain(activity.handler);
                rebind.what = 2;
                rebind.arg1 = deviceId;
                rebind.sendToTarget();
                break;
            case 3:
                break;
            case 2:
                Message release = Message.obtain(activity.handler);
                release.what = 3;
                release.arg1 = childId;
                release.sendToTarget();
                break;
            // Any other result, including 0 or a negative value, is logged and sent as what 4 with
            // the device id.
            default:
                ServerLogger.i("bind error");
                Message error = Message.obtain(activity.handler);
                error.what = 4;
                error.arg1 = deviceId;
                error.sendToTarget();
                break;
        }
    }
}
