package com.xiaomi.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.auth.service.client.AuthAction;
import com.xiaomi.auth.service.client.AuthOperationFactory;
import com.xiaomi.auth.service.client.AuthServiceChecker;

/**
 * <p>Util for Xiaomi Account</p>
 */
public class AccountUtil {
    /**
     * <p>Requests a token from the Xiaomi auth service. Must not be called on the main thread.</p>
     */
    public static Bundle getToken(Context context, Account account, Bundle options) {
        // Blocks until the service replies and throws IllegalStateException on the main thread.
        // Returns null if interrupted or on failure. If the bind fails it returns an error bundle
        // with code -1000.
        return AuthOperationFactory.create(AuthAction.GetToken).execute(context, account, options);
    }

    /**
     * <p>Detect whether the Xiaomi auth service can be bound.</p>
     * @return true if available, false if not.
     */
    public static boolean isServiceAvailable(Context context) {
        return AuthServiceChecker.isServiceAvailable(context);
    }

}
