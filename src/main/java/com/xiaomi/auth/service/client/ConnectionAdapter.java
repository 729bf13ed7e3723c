/*
 * Carries an operation, its arguments and its ResultFuture into the service callbacks. On connect,
 * it passes the binder to a new TokenThread, so the remote call runs off the main thread where
 * onServiceConnected is delivered.
 */
package com.xiaomi.auth.service.client;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

// service connection impl
class ConnectionAdapter implements ServiceConnection {
    final AuthOperation operation;
    final Account account;
    final Bundle bundle;
    final ResultFuture future;

    ConnectionAdapter(AuthOperation operation, Account account, Bundle bundle,
                      ResultFuture future) {
        this.operation = operation;
        this.account = account;
        this.bundle = bundle;
        this.future = future;
    }

    /**
     * Does nothing on disconnect, so a disconnect never completes a waiting future.
     */
    public void onServiceDisconnected(ComponentName componentName) {
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        new TokenThread(this, iBinder).start();
    }
}
