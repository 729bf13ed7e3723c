/*
 * Cleanup that silences an alert: it cancels notification id 6, stops the vibrator and then stops
 * the warning sound.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.OnActionListener;

class StopAlertHandler implements OnActionListener {
	final UniformFindFragment fragment;

	StopAlertHandler(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCleanup() {
		fragment.notificationManager.cancelNotify(6);
		fragment.vibrator.cancel();
		fragment.warningSound.stopSound();
	}
}
