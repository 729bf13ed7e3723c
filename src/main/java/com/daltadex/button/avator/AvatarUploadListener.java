/*
 * Receives the callbacks from the avatar file upload and only logs them: the error text, each
 * progress value and the server's success response go to ServerLogger at info level, and nothing
 * is shown to the user.
 */
package com.daltadex.button.avator;

import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary;

class AvatarUploadListener implements HttpsLibrary.OnUploadListener {

    private final ChangeAvatorActivity activity;

    AvatarUploadListener(ChangeAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        ServerLogger.i("upload error = " + error);
    }

    @Override
    public void onProgress(int progress) {
        ServerLogger.i("upload progress = " + progress);
    }

    @Override
    public void onSuccess(String response) {
        ServerLogger.i("upload success = " + response);
    }

}
