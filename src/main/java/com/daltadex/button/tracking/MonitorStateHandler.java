/*
 * Applies a monitor on/off change to the tracking screen. Button 0 toggles the accuracy circle,
 * the button image, the notification and the controller. Every call that is not refused ends by
 * telling the monitor panel to refresh.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class MonitorStateHandler implements MonitorStateListener {
	final UniformFindFragment fragment;

	MonitorStateHandler(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(boolean isOpen, int button, int value) {
		// Only button 0 changes monitor state. Any other button reaches just the refresh call at
		// the end.
		if (button == 0) {
			if (isOpen) {
				// The accuracy circle is centred on the phone fix, so monitoring is refused while
				// no latitude is stored (-1).
				if (fragment.hostLat == -1) {
					fragment.toast.setText(R.string.tracking_phone_no_location);
					fragment.toast.show();
					// Returning here also skips the monitorFragment refresh below, so a refused
					// open is not reported to the panel.
					return;
				}
				fragment.monitorEnabled = true;
				fragment.monitorButton.setImageResource(R.drawable.btn_monitor);
				fragment.amapFragment.showAccuracyCircle(value, fragment.hostLat, fragment.hostLng, true);
				fragment.notificationManager.notifyMonitorOn();
				fragment.restoreNeeded = true;
				// The controller is enabled and the monitor tip shown only when not recording.
				// During recording, both are left as they are.
				if (!fragment.recording) {
					fragment.trackingController.enable(true, true);
					fragment.showTrackTip(R.string.tracking_monitor_open, false);
				}
			} else {
				fragment.monitorEnabled = false;
				fragment.monitorButton.setImageResource(R.drawable.btn_monitor_close);
				fragment.amapFragment.removeAccuracyCircle();
				fragment.resetNotifications(5);
				// The controller stays on while recording or the trajectory is on. Only when
				// neither is active is it disabled and the help tip shown.
				if (!fragment.recording && !fragment.trajectoryOn) {
					fragment.trackingController.setEnabled(false);
					fragment.showTrackTip(R.string.tracking_tips_help, false);
				}
				if (fragment.trajectoryOn)
					fragment.showTrackTip(R.string.tracking_trajectory_open, false);
				fragment.distanceAlert.setEnabled(false);
			}
			// This is reset on both the open and close branches.
			fragment.lastAlarmTime = 0;
		}
		fragment.monitorFragment.onMonitorChanged();
	}
}
