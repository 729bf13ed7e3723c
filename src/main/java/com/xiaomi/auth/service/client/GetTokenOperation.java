/*
 * Fetches an auth token for the account and options. The account-service interface is asked
 * directly. The auth-service interface first has the token invalidated, then is asked for one.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

class GetTokenOperation extends AuthOperation {
    GetTokenOperation() {
    }

    protected Bundle callWithAccountService(Account account, Bundle options, com.xiaomi.account
            .IAccountAuthService authService) throws
            RemoteException {
        return authService.getAuthToken(account, options);
    }

    protected Bundle callWithAuthService(Account account, Bundle options, xiaomi.authservice.IAuthService authService)
            throws RemoteException {
        // The invalidation runs first, so the getAuthToken call on the next line is made after the
        // existing token has been invalidated.
        authService.invalidateAuthToken(account, options);
        return authService.getAuthToken(account, options);
    }
}
