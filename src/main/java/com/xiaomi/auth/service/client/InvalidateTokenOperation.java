/*
 * Invalidates a token without blocking. execute is overridden to skip the main-thread check and
 * the future: it binds with an InvalidateTokenConnection and returns at once with only the bind
 * outcome. Both call methods pass the account and options to invalidateAuthToken on whichever
 * interface callWithBinder reaches.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

class InvalidateTokenOperation extends AuthOperation {
    InvalidateTokenOperation() {
    }

    protected Bundle callWithAccountService(Account account, Bundle options, com.xiaomi.account
            .IAccountAuthService authService) throws RemoteException {
        authService.invalidateAuthToken(account, options);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_error_code", 0);
        return null;
    }

    protected Bundle callWithAuthService(Account account, Bundle options, xiaomi.authservice.IAuthService authService)
            throws RemoteException {
        authService.invalidateAuthToken(account, options);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_error_code", 0);
        return bundle;
    }

    // 不阻塞调用线程, 只返回绑定服务是否成功; 真正的删除在连接建立后进行
    public Bundle execute(Context context, Account account, Bundle options) {
        // Nothing here waits on a future, so this override can be called from the main thread,
        // unlike AuthOperation.execute.
        InvalidateTokenConnection conn = new InvalidateTokenConnection(this, account,
                options, context);
        // An error code of 0 means only that binding started; -1000 that it failed, as in
        // AuthOperation. The invalidation itself runs later in InvalidateTokenConnection.
        boolean result = context.bindService(AuthOperation.createAuthIntent(),
                conn, Context.BIND_AUTO_CREATE);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_error_code", result ? 0 : -1000);
        return bundle;
    }
}
