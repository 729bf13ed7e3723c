/*
 * Posted when the bind request gets a network error. It toasts the connection-error text and
 * dismisses the activity's progress fragment.
 */
package com.daltadex.button.info;

import android.widget.Toast;

import com.daltadex.button.R;

class ConnectionErrorRunnable implements Runnable {
	ConnectionErrorRunnable(AuthResponseListener owner) {

		this.owner = owner;
	}

	final AuthResponseListener owner;

	@Override
	public void run() {

		Toast.makeText(owner.owner.activity.appContext, R.string.network_connection_error, Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressFragment();
	}
}
