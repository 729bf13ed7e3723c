/*
 * On message 1, reloads the SportFragment's data and then refreshes its views; other codes are
 * ignored.
 */
package com.daltadex.button.sports;

import android.os.Handler;
import android.os.Message;

class SportFragmentHandler extends Handler {

	final SportFragment fragment;

	SportFragmentHandler(SportFragment fragment) {
		// Without a Looper argument it binds to the creating thread, which must have a Looper.
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadData();
			fragment.refreshViews();
			break;

		default:
			break;
		}
	}
}
