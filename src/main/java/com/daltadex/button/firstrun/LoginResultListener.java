/*
 * Receives the account login outcome, uploading any data to the server log first. A non-negative
 * result sets loginSucceeded, which stops message 8 from showing an error. It then hands the
 * activity's handler to the application, calls initPush, and opens RandomBytes.targetClass when
 * dogConfigured is positive, or GenderActivity with first_login otherwise, clearing the task. A
 * negative result does nothing here.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;

import com.daltadex.button.MainApplication;
import com.daltadex.button.account.LoginCallback;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.button.support.ServerLogger;

class LoginResultListener implements LoginCallback {
	final LoginActivity activity;
	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(int result, int dogConfigured, int big,
			Object data) {
		// To upload response here.
		if (data != null) {
			ServerLogger.uploadLog(data.toString(), null);
		}
		if (result >= 0) {
			LoginActivity.loginSucceeded = true;
			MainApplication app = (MainApplication) activity.getApplication();
			app.setCallbackHandler(activity.handler);
			app.initPush();
			Intent intent;
			// loginHelper must already have been set, which message 6 of LoginHandler does.
			if (dogConfigured > 0) {
				activity.loginHelper.fetchDogInfo(null);
				intent = new Intent(activity.getApplicationContext(),
						RandomBytes.targetClass);
			} else {
				activity.loginHelper.saveDogConfigured(0);
				intent = new Intent(activity.getApplicationContext(),
						GenderActivity.class);
				intent.putExtra("first_login", true);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
}
