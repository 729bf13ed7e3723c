/*
 * Posted when the authorization request fails at the network level; it unchecks the switch and
 * hides the code text so the screen reads as off.
 */
package com.daltadex.button.device;

import android.view.View;

class ConnectionErrorResetTask implements Runnable {

    final NetworkAuthenResponseListener owner;

    ConnectionErrorResetTask(NetworkAuthenResponseListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.owner.activity.authenSwitch.setChecked(false);
        owner.owner.activity.authenCodeText.setVisibility(View.INVISIBLE);
    }
}
