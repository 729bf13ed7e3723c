/*
 * Run one second after a bind reply names a device that is already bound. It shows a rebind error
 * toast through ToastHelper and dismisses the progress.
 */
package com.daltadex.button.device;

import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;

class RebindErrorTask implements Runnable{

    final BindAuthResponseListener owner;

    RebindErrorTask(BindAuthResponseListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        ToastHelper.getInstance().show(R.string.network_authen_rebind_error, Toast.LENGTH_SHORT);
        owner.owner.activity.dismissProgress();
    }
}
