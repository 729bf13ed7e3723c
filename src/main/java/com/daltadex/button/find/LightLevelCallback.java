/*
 * Handles the timeout dialog's buttons for LightLevelActivity: confirm restarts the reading,
 * cancel closes the activity, and dismiss does nothing.
 */
package com.daltadex.button.find;

import com.daltadex.button.R;

/**
 * 超时对话框的回调
 * 
 */
class LightLevelCallback implements FindCallback {

	final LightLevelActivity activity;

	LightLevelCallback(LightLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.dogSpeakText.setText(activity.getResources().getString(
				R.string.reading_light));
		// Arms the 15-second timeout (message 100) before sending 11; a level reply (message 15)
		// removes it before it fires.
		activity.handler.sendEmptyMessageDelayed(100,
				15 * 1000);
		activity.handler.sendEmptyMessage(11);
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onDismiss() {

	}

}
