/*
 * Runs the operation's remote call off the connection callback. It then completes the adapter's
 * future with the result, which lets the waiting AuthOperation.execute return.
 */
package com.xiaomi.auth.service.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class TokenThread extends Thread {
    final ConnectionAdapter connection;
    final IBinder binder;

    TokenThread(ConnectionAdapter connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    public void run() {
        Bundle result = null;
        try {
            result = connection.operation.callWithBinder(connection.account, connection.bundle,
                    binder);
        } catch (RemoteException e1) {
            Log.e("XiaomiAuthUtil", "failed to talked with Auth Service", e1);
        }
        // After a RemoteException the future is still set, with null, so the caller waiting in
        // execute is released.
        connection.future.setResult(result);
    }
}
