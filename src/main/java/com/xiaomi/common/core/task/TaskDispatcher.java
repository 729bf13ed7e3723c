package com.xiaomi.common.core.task;

import android.os.Handler;
import android.os.Looper;

/*
 *  Runs queued tasks one by one on a worker thread and reports start/finish on the main looper
 */
public class TaskDispatcher {
    Handler handler;
    private PackageProcessor processor;
    volatile boolean quit;
    volatile PackageTask current;
    private final boolean daemon;

    public TaskDispatcher() {
        this(false);
    }

    public TaskDispatcher(boolean daemon) {
        this.handler = null;
        this.quit = false;
        // Start and finish callbacks always go to the main looper, whichever thread creates the
        // dispatcher.
        this.handler = new TaskHandler(this, Looper.getMainLooper());
        this.daemon = daemon;
    }

    /**
     * Synchronized so that two concurrent first calls cannot start two worker threads.
     */
    public synchronized void enqueue(PackageTask packet) {
        // the worker thread is created lazily on first use
        if (this.processor == null) {
            this.processor = new PackageProcessor(this);
            this.processor.setDaemon(daemon);
            this.processor.start();
        }

        this.processor.enqueue(packet);
    }

    public void enqueueDelayed(PackageTask task, long delayMills) {
        TaskRunnable runnable = new TaskRunnable(this, task);
        // The delay is counted on the main looper, and only then is the task queued. Time spent
        // waiting behind earlier tasks adds to the delay.
        handler.postDelayed(runnable, delayMills);
    }
}
