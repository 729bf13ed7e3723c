/*
 * Posted after a bind reply has been saved as a bound device. It toasts the bind-success text
 * through the activity's application context, then dismisses the progress fragment.
 */
package com.daltadex.button.info;

import android.widget.Toast;

import com.daltadex.button.R;

class BindSuccessRunnable implements Runnable {
	BindSuccessRunnable(AuthResponseListener owner) {

		this.owner = owner;
	}

	final AuthResponseListener owner;

	@Override
	public void run() {

		Toast.makeText(owner.owner.activity.appContext, R.string.network_authen_bind_success, Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressFragment();
	}
}
