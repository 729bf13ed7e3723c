/*
 * Tests availability by binding with a connection that does nothing and unbinding at once. The
 * answer is the result of bindService, not any callback.
 */
package com.xiaomi.auth.service.client;

import android.content.Context;
import android.content.Intent;

public class AuthServiceChecker {
    public static boolean isServiceAvailable(Context context) {
        Intent intent = AuthOperation.createAuthIntent();
        EmptyServiceConnection conn = new EmptyServiceConnection();
        boolean available = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        context.unbindService(conn);
        return available;
    }
}
