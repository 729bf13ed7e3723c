/*
 * Applies monitor state changes to the monitor button, the map accuracy circle, the notification
 * and the tips, then closes the monitor dialog. Turning monitoring on needs a known phone
 * location; without one it shows a toast and returns early. Turning it off keeps GPS tracking
 * running while trajectory monitoring still needs it.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class UniformFindMonitorCallback implements MonitorStateListener {
    final UniformFindActivity activity;

    UniformFindMonitorCallback(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isMonitoring, int mode, int distance) {
        // Only mode 0 changes the monitor state; the panel refresh below happens for every mode.
        if (mode == 0) {
            if (isMonitoring) {
                if (activity.latitude == -1) { // no location, but not stop
                                 // monitor
                    activity.toast.setText(R.string.tracking_phone_no_location);
                    activity.toast.show();
                    // The alert time is reset and the dialog dismissed here, because the return
                    // skips the shared steps below.
                    activity.lastAlertTime = 0;
                    activity.monitorFragment.dismissDialog();
                    return;
                }
                activity.deviceConnected = true;
                activity.monitorButton.setImageResource(R.drawable.btn_monitor);
                activity.amapFragment.showAccuracyCircle(distance, activity.latitude, activity.longitude, true);
                activity.notifier.showMonitorState();
                activity.notifying = true;

                // GPS tracking is switched on, with the monitor tip, only when the activity is not
                // already tracking.
                if (!activity.tracking) {
                    activity.gpsTracker.updateTracking(true, true);
                    activity.showTips(R.string.tracking_monitor_open, false);
                }
            } else {
                activity.deviceConnected = false;
                activity.monitorButton.setImageResource(R.drawable.btn_monitor_close);
                activity.amapFragment.removeAccuracyCircle();
                activity.refreshNotification(5);

                // Tracking stops only when neither tracking nor trajectory monitoring is on; with
                // monitoring on, the trajectory tip is shown instead.
                if (!activity.tracking && !activity.monitoring) {
                    activity.gpsTracker.setTracking(false);
                    activity.showTips(R.string.tracking_tips_help, false);
                }
                if (activity.monitoring) {
                    activity.showTips(R.string.tracking_trajectory_open, false);
                }
                    activity.alertPopup.setVisible(false); // close if open
            }
            // Reset for both on and off, so alert timing restarts after any mode 0 change.
            activity.lastAlertTime = 0;
        }
        activity.monitorFragment.dismissDialog();
    }
    
}
