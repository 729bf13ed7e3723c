/*
 * Runs on the UI thread once a network authorization code arrives. It shows a comma, the localized
 * label and the code, then sets the shared busy flag and stops the Bluetooth helper.
 */
package com.daltadex.button.device;

import android.view.View;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;

class AuthCodeDisplayTask implements Runnable {

    final NetworkAuthenResponseListener owner;

    private final String authCode;

    AuthCodeDisplayTask(NetworkAuthenResponseListener owner, String authCode){
        this.owner = owner;
        this.authCode = authCode;
    }
    @Override
    public void run() {
        owner.owner.activity.authenCodeText.setVisibility(View.VISIBLE);
        String text = ResourcesLibrary.getString(owner.owner.activity.appContext, R.string.authen_code);
        owner.owner.activity.authenCodeText.setText("，" + text + authCode);
        // Static flag, so it is shared across DeviceActivity instances.
        DeviceActivity.busy = true;
        owner.owner.activity.bluetoothHelper.stop();
    }
}
