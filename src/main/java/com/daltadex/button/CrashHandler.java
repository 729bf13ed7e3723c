/*
 * Handles uncaught exceptions for the process through a lazily created single instance bound to
 * the application context. On a crash it starts a thread showing an error toast, uploads the
 * throwable with a listener that restarts one second after the upload reports back, and starts a
 * ten-second fallback restart thread. Whichever restart thread fires first goes to the home screen
 * and calls killProcess.
 */
package com.daltadex.button;

import android.content.Context;
import android.content.Intent;

import com.daltadex.button.support.ServerLogger;

public class CrashHandler
        implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * Read by CrashToastThread to build its toast.
     */
    Context context;

    private CrashHandler() {
        this.context = MainApplication.getAppContext();
    }

    /**
     * Synchronized so that concurrent first calls still create only one handler.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    // Returns to the home screen and kills the app.
    final void restartApp() {
        // A MAIN intent with the HOME category opens the launcher, so the user leaves the crashed
        // app.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myTid());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        (new CrashToastThread(this)).start();
        // The listener restarts one second after success or error; the timeout thread below
        // restarts after ten seconds if the upload never reports back.
        ServerLogger.uploadError(throwable, new UploadListener(this));
        (new RestartTimeoutThread(this)).start();
    }
}
