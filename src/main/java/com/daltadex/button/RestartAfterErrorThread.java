/*
 * Started when the crash upload fails; it waits one second, ignoring any interruption, then
 * restarts the app through the listener's crash handler.
 */
package com.daltadex.button;

class RestartAfterErrorThread
        extends Thread {
    final UploadListener uploadListener;
    RestartAfterErrorThread(UploadListener uploadListener) {
        super();
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        try {
            sleep(1000L);
        } catch (InterruptedException interruptedexception) {
        }
        this.uploadListener.crashHandler.restartApp();
    }
}
