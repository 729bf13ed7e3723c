/*
 * Sends one request to the account authorization service and waits for the reply. execute checks
 * that it is off the main thread, binds the service with a ConnectionAdapter, and blocks on a
 * ResultFuture. When the service connects, a TokenThread fills that future with the result of
 * callWithBinder. Subclasses supply the two call methods, one for each service interface. Failures
 * come back to the caller as null or as a Bundle carrying extra_error_code, not as exceptions.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

/*
   An operation to talk with XiaomiAuthService
*/
public abstract class AuthOperation {
    public static Intent createAuthIntent() {
        final Intent intent = new Intent("android.intent.action.XIAOMI_ACCOUNT_AUTHORIZE");
        // From API 21 on, bindService refuses implicit service intents, so the intent is pinned to
        // one package there.
        if (Build.VERSION.SDK_INT >= 21) {
            intent.setPackage("com.xiaomi.account");
        }
        return intent;
    }

    protected abstract Bundle callWithAuthService(Account account, Bundle bundle, xiaomi.authservice.IAuthService
                                                          authService)
            throws RemoteException;

    protected abstract Bundle callWithAccountService(Account account, Bundle bundle,
                                                     com.xiaomi.account.IAccountAuthService authService)
            throws RemoteException;

    /**
     * future.get() has no timeout, so the wait lasts until TokenThread sets a result.
     */
    private Bundle executeWithConnection(Context context, ResultFuture<Bundle> future,
                                         ServiceConnection conn) {
        Bundle result;
        // If the bind is refused, no connection callback will ever complete the future, so an
        // error bundle with code -1000 is returned without waiting.
        if (!context.bindService(createAuthIntent(), conn, Context.BIND_AUTO_CREATE)) {
            result = new Bundle();
            result.putInt("extra_error_code", -1000);
            result.putString("extra_error_description", "cannot connect to auth service");
            return result;
        }
        try {
            result = future.get();
            context.unbindService(conn);
            return result;
        } catch (InterruptedException e) {
            context.unbindService(conn);
            // Catching InterruptedException clears the thread's interrupt flag; this sets it again
            // so callers can still see the interrupt.
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bundle execute(Context context, Account account, Bundle options) {
        // This check must come before the blocking wait. Service connection callbacks are
        // delivered on the main thread, so blocking that thread on the future would stop the
        // callback that completes it.
        checkNotMainThread(context);
        ResultFuture<Bundle> future = new ResultFuture<Bundle>();
        return executeWithConnection(context, future,
                new ConnectionAdapter(this, account, options, future));
    }

    private static void checkNotMainThread(Context context) {
        Looper looper = Looper.myLooper();
        // Throws only when the calling thread's looper is the app's main looper. Threads with no
        // looper pass the check.
        if (looper == null || looper != context.getMainLooper()) {
            return;
        }
        throw new IllegalStateException(
                "calling this from your main thread can lead to deadlock");
    }

    //这里我们优先使用小米账号的接口
    protected Bundle callWithBinder(Account account, Bundle bundle, IBinder binder) throws RemoteException {
        // If the account-service call throws SecurityException, the same binder is tried again
        // through the auth-service interface. A second SecurityException is logged and gives null.
        // RemoteException is not caught here and passes to the caller.
        try {
            return callWithAccountService(account, bundle, com.xiaomi.account.AccountAuthServiceStub.asInterface(binder));
        } catch (SecurityException e1) {
            try {
                return callWithAuthService(account, bundle, xiaomi.authservice.AuthServiceStub.asInterface(binder));
            } catch (SecurityException e2) {
                Log.e("XiaomiAuthUtil", "failed to talked with Auth Service", e2);
                return null;
            }
        }

    }
}
