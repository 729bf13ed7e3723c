/*
 * Opens BindActivity with the current dog id from LoginManager as the "dog_id" extra and no
 * history entry. It is started through NotBindFragment with request code 1, so the fragment gets
 * the result.
 */
package com.daltadex.button.tracking;

import android.content.Intent;
import android.view.View;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.device.BindActivity;

class BindClickListener implements View.OnClickListener {
	
	final NotBindFragment fragment;
	
	BindClickListener(NotBindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(fragment.appContext, BindActivity.class).putExtra("dog_id", LoginManager.getInstance().getCurrentDogId());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		fragment.startActivityForResult(intent, 1);
	}
}
