/*
 * Carries out a deferred invalidation once the service connects. It calls the operation through
 * callWithBinder on the callback thread, with no TokenThread, then unbinds itself. Each instance
 * therefore serves one bind.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

// 真正移除Token的操作
class InvalidateTokenConnection implements ServiceConnection {
    final InvalidateTokenOperation operation;
    final Account account;
    final Bundle bundle;
    /**
     * Kept so the connection can release its own binding from inside the callback.
     */
    final Context context;

    InvalidateTokenConnection(InvalidateTokenOperation operation, Account account, Bundle bundle,
                              Context context) {
        this.operation = operation;
        this.account = account;
        this.bundle = bundle;
        this.context = context;
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            operation.callWithBinder(this.account, this.bundle, iBinder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The unbind also runs after a RemoteException, so the binding opened in
        // InvalidateTokenOperation.execute is released once the connection arrives.
        context.unbindService(this);
    }
}
