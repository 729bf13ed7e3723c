/*
 * Gives a connection whose callbacks do nothing, for binds made only to test whether the service
 * can be bound.
 */
package com.xiaomi.auth.service.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

//  service connection impl
final class EmptyServiceConnection implements ServiceConnection {
    public void onServiceDisconnected(ComponentName componentName) {
    }
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }
}
