/*
 * Shows the crash toast from its own background thread. Looper.prepare is required because Toast
 * needs a looper on the calling thread, and Looper.loop keeps that thread running so the toast can
 * show until the restart.
 */
package com.daltadex.button;

import android.os.Looper;
import android.widget.Toast;

import com.daltadex.library.utils.ResourcesLibrary;

class CrashToastThread
        extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.context, ResourcesLibrary.getString(this.crashHandler.context, R.string.program_exception), Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
