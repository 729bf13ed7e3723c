/*
 * Runs delayed login retries on the handler's thread by resending the last code, which again
 * raises the owner's retry count.
 */
package com.daltadex.button.account;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    public static final int MSG_RETRY = 2;
    final LoginManager owner;

    LoginHandler(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY:
                owner.loginWithCode(owner.pendingCode);
                break;
        }
    }
}
