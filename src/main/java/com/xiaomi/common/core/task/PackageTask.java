/*
 * A unit of work: execute runs on the worker thread, and the hooks run through TaskHandler.
 */
package com.xiaomi.common.core.task;

public abstract class PackageTask {

    public void onStart() {
    }

    public abstract void execute();

    public void onFinish() {
    }
}
