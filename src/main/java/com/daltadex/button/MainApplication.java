/*
 * Application class that keeps a static application Context for the rest of the app. It also holds
 * a stack of Handlers, where messages go to the most recently added one, plus a single callback
 * handler and a PushHandler for events. onCreate puts the event handler at the bottom of the
 * stack, configures logging, initializes the server API and config, and installs the crash
 * handler. onTerminate resets the server API, the typeface cache and the context. Process checks
 * decide whether push is initialized and whether the app counts as in the background.
 */
package com.daltadex.button;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.widget.TypefaceTextView;
import com.daltadex.button.wxapi.WXApiManager;
import com.daltadex.library.utils.LogLibrary;
import com.xiaomi.mipush.sdk.d;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

    /**
     * Null until setCallbackHandler is called; notifyCallback drops messages while it is null.
     */
    private Handler callbackHandler;
    /**
     * Used as a stack: addHandler pushes, removeLastHandler pops and sendToLastHandler targets the
     * top. Pop and send do nothing when the stack is empty.
     */
    private ArrayList<Handler> handlers = new ArrayList<Handler>();
    private Handler eventHandler = new PushHandler(this);

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * True only when a running process has this pid and is named exactly after the package. Other
     * processes of the app, which run under different names, return false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A locked screen counts as background; otherwise this package's process must be listed
     * with foreground importance.
     */
    final boolean isBackgroundProcess() {
        boolean isBackground;
        String packageName = getPackageName();
        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        // A missing ActivityManager counts as foreground.
        if (activityManager == null) {
            isBackground = false;
        }
        else if (km.inKeyguardRestrictedInputMode()) {
            isBackground = true;
        }
        else {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            // The result starts as background and flips only if a process named like the package
            // (ignoring case) reports foreground importance.
            isBackground = true;
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (packageName.equalsIgnoreCase(info.processName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = false;
                }
            }
        }
        return isBackground;
    }

    public void addHandler(Handler handler) {
        this.handlers.add(handler);
    }

    public void sendToLastHandler(Message msg) {
        int size = handlers.size();
        if (size != 0) {
            handlers.get(size - 1).sendMessage(msg);
        }
    }

    public void initPush() {
        // Push setup runs only in the main process, so the app's other processes skip it.
        if (isMainProcess()) {
            d.a(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    public void sendEvent(Message msg) {
        eventHandler.sendMessage(msg);
    }

    public void removeLastHandler() {
        int size = handlers.size();

        if (size != 0) {
            handlers.remove(size - 1);
        }
    }

    public void notifyCallback(Message msg) {
        if (callbackHandler != null) {
            callbackHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlers.add(eventHandler);
        // The shared context is null before this point and again after onTerminate.
        appContext = this.getApplicationContext();
        LogLibrary.TAG = "button";
        LogLibrary.DEBUG = false;

        ServerApiController.getInstance();
        WXApiManager.fetchConfig();

        // CrashHandler becomes the handler for uncaught exceptions on threads that have none of
        // their own.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ServerApiController.resetInstance();
        TypefaceTextView.clearCache();
        appContext = null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        System.gc();
    }
}
