/*
 * Run one second after the bind request fails on the network. It shows a connection error toast
 * and dismisses the bind hint screen's progress indicator.
 */
package com.daltadex.button.device;

import android.widget.Toast;

import com.daltadex.button.R;

class ConnectionErrorTask implements Runnable{

    final BindAuthResponseListener owner;

    ConnectionErrorTask(BindAuthResponseListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.activity.appContext, R.string.network_connection_error, Toast.LENGTH_SHORT).show();
        owner.owner.activity.dismissProgress();
    }
}
