/*
 * Started when the crash upload succeeds; it waits one second, ignoring any interruption, then
 * restarts the app through the listener's crash handler.
 */
package com.daltadex.button;

class RestartAfterSuccessThread
        extends Thread {
    final UploadListener uploadListener;

    RestartAfterSuccessThread(UploadListener uploadListener) {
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
