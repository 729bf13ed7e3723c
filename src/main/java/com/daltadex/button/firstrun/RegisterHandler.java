/*
 * Runs the register screen's steps on the main thread: message 1 loads the page, and message 2
 * swaps the progress bar for the WebView.
 */
package com.daltadex.button.firstrun;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadRegisterPage();
			break;

		case 2:
			activity.loadingProgress.setVisibility(View.INVISIBLE);
			activity.webView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
