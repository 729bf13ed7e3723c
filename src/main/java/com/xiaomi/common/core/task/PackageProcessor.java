/*
 * Takes tasks from its own queue one at a time. For each it posts a start message, runs execute on
 * this thread, then posts an end message, so TaskHandler's onStart and onFinish bracket the work.
 * It shares the dispatcher's handler, quit flag and current field.
 */
package com.xiaomi.common.core.task;

import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Worker thread that polls queued tasks until the dispatcher quits
class PackageProcessor extends Thread {
    private final LinkedBlockingQueue<PackageTask> queue = new LinkedBlockingQueue<PackageTask>();
    final TaskDispatcher dispatcher;

    public PackageProcessor(TaskDispatcher conn) {
        super("PackageProcessor");
        this.dispatcher = conn;
    }

    public void enqueue(PackageTask packet) {
            queue.add(packet);
    }

    public void run() {
        while (!dispatcher.quit) {
            try {
                // A one-second poll timeout, instead of a blocking take, lets an idle loop check
                // dispatcher.quit again about once a second.
                dispatcher.current = queue.poll(1, TimeUnit.SECONDS);
                if (dispatcher.current != null) {
                    {
                        Message msg = dispatcher.handler.obtainMessage(TaskHandler.EVENT_START,
                                dispatcher.current);
                        dispatcher.handler.sendMessage(msg);
                        // The start message is only posted, not run, so onStart on the handler's
                        // looper may still be pending while execute is already running here.
                        dispatcher.current.execute();

                        msg = dispatcher.handler.obtainMessage(TaskHandler.EVENT_END, dispatcher.current);
                        dispatcher.handler.sendMessage(msg);
                    }
                }
            } catch (InterruptedException e) {
                com.xiaomi.common.core.log.Logger.log(e);
            }
        }
    }
}
