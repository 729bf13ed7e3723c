/*
 * Receives the result of an avatar download into a temporary file: on success that file is renamed
 * to the user's permanent avatar file, and on failure it is deleted.
 */
package com.daltadex.button.account;

import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary;

import java.io.File;

class AvatarDownloadListener implements HttpsLibrary.OnDownloadListener {
    final LoginManager owner;
    private final File imageFile;
    private final long userId;

    AvatarDownloadListener(LoginManager owner, long userId, File imageFile) {
        this.owner = owner;
        this.userId = userId;
        this.imageFile = imageFile;
    }

    @Override
    public void onError(String errCode) {
        // Removes the partial temporary download so no incomplete image is left behind.
        imageFile.delete();
        ServerLogger.e("init user image error = " + errCode);
    }

    @Override
    public void onProgress(int fileSize) {
    }

    @Override
    public void onSuccess(String path) {
        File file = AvatorStorage.getAvatorFile(1, userId);
        imageFile.renameTo(file);
        ServerLogger.i("init user image success");
    }
}
