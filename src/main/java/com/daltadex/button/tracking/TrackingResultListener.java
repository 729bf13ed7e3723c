/*
 * Applies the result of opening or closing trajectory recording. On success it loads any returned
 * history onto the map, updates the button, notification and controller, and then posts
 * DelayedActionRunnable 300 ms later. The trajectory panel is told loading has finished whether or
 * not the call succeeded.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;
import com.daltadex.button.model.TrajectoryModel;

import java.util.List;

class TrackingResultListener implements TrajectoryCallback {
	final UniformFindFragment fragment;

	TrackingResultListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTrajectoryLoaded(boolean isOpen, boolean isSuccess, List<TrajectoryModel> modelList, int result) {
		if (isSuccess) {
			if (modelList != null)
				fragment.amapFragment.loadTrackHistory(modelList);
			if (isOpen) {
				fragment.trajectoryOn = true;
				fragment.notificationManager.notifyTrajectoryOn();
				fragment.restoreNeeded = true;
				fragment.trajectoryButton.setImageResource(R.drawable.btn_trajectory);
				if (!fragment.recording) {
					fragment.trackingController.enable(true, true);
					fragment.showTrackTip(R.string.tracking_trajectory_open, false);
				}
			} else {
				fragment.resetTrajectoryButton();
				// The controller is disabled only if neither recording nor monitoring is active.
				// If monitoring is on, its tip is shown instead of the help tip.
				if (!fragment.recording && !fragment.monitorEnabled) {
					fragment.trackingController.setEnabled(false);
					fragment.showTrackTip(R.string.tracking_tips_help, false);
				}
				if (fragment.monitorEnabled)
					fragment.showTrackTip(R.string.tracking_monitor_open, false);
			}
			// The result is passed on as the action id, so it picks the close, current or stop
			// branch in DelayedActionRunnable.
			fragment.trajectoryButton.postDelayed(new DelayedActionRunnable(this, result), 300);
		}
		fragment.trajectoryFragment.onLoadFinished();
	}
}
