/*
 * Builds avatar file names and locations and loads stored avatars. A name combines the avatar
 * type, the target id and a suffix chosen by login kind, so each type and id pair maps to one file
 * per login kind. The saved avatar lives in the app's private files directory, and a temp_ variant
 * can be placed there too. downloadDir points to the shared Downloads folder. Both loaders return
 * null when the file does not exist.
 */
package com.daltadex.button.avator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.daltadex.button.MainApplication;
import com.daltadex.button.account.LoginManager;

import java.io.File;

/**
 * 头像存储
 */
public class AvatorStorage {

    /**
     * Evaluated once at class load; ChangeAvatorActivity puts its camera output file here.
     */
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath();

    private static String avatorFileName = "nweImage_avator.png";
    private static String avatorWxFileName = "nweImage_avator_wx.png";

    /**
     * Example: type 2 and targetId 7 give 2_7_nweImage_avator_wx.png when isMiLogin is false, and
     * 2_7_nweImage_avator.png when it is true. The name follows the current login, so a file saved
     * under one login kind is not found under the other.
     */
    public static String buildFileName(int type, long targetId) {

        boolean isWeChatLogin = !LoginManager.getInstance().isMiLogin();
        String avator = isWeChatLogin ? avatorWxFileName : avatorFileName;

        StringBuilder builder = new StringBuilder();
        builder.append(type);
        builder.append("_");
        builder.append(targetId);
        builder.append("_");
        builder.append(avator);

        return builder.toString();
    }

    public static File getAvatorFile(int type, long targetId) {
        String avator = buildFileName(type, targetId);
        File avatorFile = new File(MainApplication.getAppContext().getFilesDir(),
                avator);
        return avatorFile;
    }

    public static File getTempAvatorFile(int type, long targetId) {
        String temp = "temp_" + buildFileName(type, targetId);
        File tempFile = new File(MainApplication.getAppContext().getFilesDir(),
                temp);
        return tempFile;
    }

    public static Bitmap loadAvatorBitmap(int type, long targetId) {
        Bitmap bitmap = null;
        File avatorFile = getAvatorFile(type, targetId);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (avatorFile.exists()) {
            bitmap = BitmapFactory.decodeFile(avatorFile.getAbsolutePath(),
                    options);
        }

        return bitmap;
    }

    public static Drawable loadAvatorDrawable(int type, long targetId) {
        Drawable dwbAvator = null;
        File avatorFile = getAvatorFile(type, targetId);
        if (avatorFile.exists()) {
            dwbAvator = new BitmapDrawable(MainApplication.getAppContext()
                    .getResources(), avatorFile.getAbsolutePath());
        }

        return dwbAvator;
    }

}
