/*
 * Used by enqueueDelayed. When the handler runs it after the delay, it puts the task on the
 * dispatcher's worker queue like any direct enqueue.
 */
package com.xiaomi.common.core.task;

class TaskRunnable implements Runnable {
    final TaskDispatcher dispatcher;
    final PackageTask task;

    TaskRunnable(TaskDispatcher dispatcher, PackageTask task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        dispatcher.enqueue(task);
    }
}
