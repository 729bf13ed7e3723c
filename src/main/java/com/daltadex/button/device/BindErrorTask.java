/*
 * Run on the UI thread one second after a bind reply could not be parsed; it shows a bind error
 * toast and hides the progress indicator.
 */
package com.daltadex.button.device;

import android.widget.Toast;

import com.daltadex.button.R;

class BindErrorTask implements Runnable{

    final BindAuthResponseListener owner;

    BindErrorTask(BindAuthResponseListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.activity.appContext, R.string.network_authen_bind_error, Toast.LENGTH_SHORT).show();
        owner.owner.activity.dismissProgress();
    }
}
