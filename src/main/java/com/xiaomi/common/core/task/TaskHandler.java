/*
 * Maps message codes to task hooks: EVENT_START calls onStart and EVENT_END calls onFinish on the
 * task in msg.obj. TaskDispatcher creates it on the main looper.
 */
package com.xiaomi.common.core.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Delivers task start/finish callbacks on the given looper
class TaskHandler extends Handler  {
    public static final int EVENT_START = 0;
    public static final int EVENT_END = 1;
    final TaskDispatcher dispatcher;
    TaskHandler(TaskDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message handled here is cast to PackageTask, so each message sent must carry a
        // task as obj.
        PackageTask task = (PackageTask) msg.obj;
        if (msg.what == EVENT_START) {
            task.onStart();
        } else if (msg.what == EVENT_END) {
            task.onFinish();
        }

        super.handleMessage(msg);
    }
}
