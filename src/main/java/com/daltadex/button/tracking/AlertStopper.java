/*
 * Action listener that silences an alert right away by cancelling notification 6, stopping the
 * activity's vibrator and stopping the warning sound, in that order.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.OnActionListener;

class AlertStopper implements OnActionListener {
	final UniformFindActivity activity;

	AlertStopper(UniformFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.notifier.cancelNotify(6);
		activity.vibrator.cancel();
		activity.warnSound.stopSound();
	}
} // end class AlertStopper
