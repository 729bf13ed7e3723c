/*
 * Receives the crash-log upload result for CrashHandler. Success and error each start a thread
 * that restarts the app after one second, and upload progress is ignored.
 */
package com.daltadex.button;

import com.daltadex.library.utils.HttpsLibrary.OnUploadListener;

class UploadListener
        implements OnUploadListener {
    final CrashHandler crashHandler;

    UploadListener(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onError(String s) {
        (new RestartAfterErrorThread(this)).start();
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onSuccess(String s) {
        (new RestartAfterSuccessThread(this)).start();
    }
}
