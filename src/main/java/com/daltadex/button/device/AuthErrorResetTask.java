/*
 * Posted when the server rejects or garbles an authorization request; it unchecks the switch and
 * hides the code text, so the screen returns to its off state.
 */
package com.daltadex.button.device;

import android.view.View;

class AuthErrorResetTask implements Runnable {

    final NetworkAuthenResponseListener owner;

    AuthErrorResetTask(NetworkAuthenResponseListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.owner.activity.authenSwitch.setChecked(false);
        owner.owner.activity.authenCodeText.setVisibility(View.INVISIBLE);
    }
}
