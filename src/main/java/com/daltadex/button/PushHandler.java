/*
 * Handles push messages posted to the application's handler. Only pass-through messages are acted
 * on, and only when their content is exactly "logout". In a background process the user is logged
 * out and a repeat-login notification is shown, while in the foreground the user is logged out and
 * redirected.
 */
package com.daltadex.button;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.service.MiPushMessageReceiver;
import com.daltadex.button.support.NotificationHelper;
import com.daltadex.button.support.ServerLogger;

class PushHandler
        extends Handler {

    final MainApplication app;

    PushHandler(MainApplication application) {
        super();
        this.app = application;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        // The cast runs before the switch, so every message sent here must carry the push SDK
        // message object in obj.
        com.xiaomi.mipush.sdk.g pushMessage = (com.xiaomi.mipush.sdk.g) message.obj;
        ServerLogger.i("DefaultAppPushHandler what = " + what);
        switch (what) {
            case MiPushMessageReceiver.MSG_TYPE_PASS_THROUGH:
                String content = pushMessage.c();
                ServerLogger.i("MiPush Content = " + content);
                // Calling equals on the literal keeps a null content from throwing.
                if ("logout".equals(content)) {
                    LoginManager loginManager = LoginManager.getInstance();
                    if (app.isBackgroundProcess()) {
                        loginManager.logout(true);
                        NotificationHelper.getInstance().showRepeatLoginNotify();
                    } else {
                        loginManager.logoutAndRedirect(true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
