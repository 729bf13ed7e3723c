/*
 * Fallback restart that fires ten seconds after a crash, even if the upload never reports success
 * or failure; an interruption only cuts the wait short.
 */
package com.daltadex.button;

class RestartTimeoutThread
        extends Thread {
    final CrashHandler crashHandler;

    RestartTimeoutThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        try {
            sleep(10000L);
        } catch (InterruptedException interruptedexception) {
        }
        this.crashHandler.restartApp();
    }
}
