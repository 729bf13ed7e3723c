/*
 * Posted after a bind reply that could not be processed. It toasts the bind-error text through the
 * activity's application context, then dismisses the activity's progress fragment.
 */
package com.daltadex.button.info;

import android.widget.Toast;

import com.daltadex.button.R;

class BindErrorRunnable implements Runnable {
	BindErrorRunnable(AuthResponseListener owner) {

		this.owner = owner;
	}

	final AuthResponseListener owner;

	@Override
	public void run() {

		Toast.makeText(owner.owner.activity.appContext, R.string.network_authen_bind_error, Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressFragment();
	}
}
