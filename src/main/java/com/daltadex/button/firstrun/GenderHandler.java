/*
 * A Handler bound to the gender screen. Its switch on what has no cases, so every message it
 * receives is dropped.
 */
package com.daltadex.button.firstrun;

import android.os.Handler;
import android.os.Message;

class GenderHandler extends Handler {
	final GenderActivity activity;

	GenderHandler(GenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
