/*
 * Posted when the host address already has a device with status 0. It shows the rebind-error text
 * through ToastHelper and dismisses the progress fragment.
 */
package com.daltadex.button.info;

import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;

class RebindErrorRunnable implements Runnable {
	RebindErrorRunnable(AuthResponseListener owner) {

		this.owner = owner;
	}

	final AuthResponseListener owner;

	@Override
	public void run() {

		ToastHelper.getInstance().show(R.string.network_authen_rebind_error, Toast.LENGTH_SHORT);
		owner.owner.activity.dismissProgressFragment();
	}
}
