/*
 * Fetches user information for an account. Both service interfaces are asked the same way, passing
 * the account and options straight to getUserInfo.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

class UserInfoOperation extends AuthOperation {
    UserInfoOperation() {

    }

    protected Bundle callWithAccountService(Account account, Bundle options, com.xiaomi.account
            .IAccountAuthService authService) throws RemoteException {
        return authService.getUserInfo(account, options);
    }

    protected Bundle callWithAuthService(Account account, Bundle options, xiaomi.authservice.IAuthService authService)
            throws RemoteException {
        return authService.getUserInfo(account, options);
    }
}
