/*
 * Applies the trajectory dialog's result to the activity, then always closes the dialog. Only a
 * page-exit result changes state. In that case tracks are loaded onto the map, trajectory
 * monitoring is turned on or off with matching tracking and tips, and the chosen item is applied
 * to the map 300 ms later.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;
import com.daltadex.button.model.TrajectoryModel;

import java.util.List;

class UniformFindTrajectoryCallback implements TrajectoryCallback {
    final UniformFindActivity activity;

    UniformFindTrajectoryCallback(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrajectoryLoaded(boolean footprintPending, boolean pageExit, List<TrajectoryModel> trackList, int which) {
        if (pageExit) {
            if (trackList != null) {
                activity.amapFragment.loadTrackHistory(trackList);
            }
            if (footprintPending) {
                activity.monitoring = true;
                activity.notifier.showTrajectoryState();
                activity.notifying = true;
                activity.trajectoryButton.setImageResource(R.drawable.btn_trajectory);
                if (!activity.tracking) {
                    activity.gpsTracker.updateTracking(true, true);
                    activity.showTips(R.string.tracking_trajectory_open, false);
                }
            } else {
                activity.resetTrajectoryButton();
                // Tracking stops only when neither tracking nor a connected device still needs it.
                if (!activity.tracking && !activity.deviceConnected) {
                    activity.gpsTracker.setTracking(false);
                    activity.showTips(R.string.tracking_tips_help, false);
                }
                if (activity.deviceConnected) {
                    activity.showTips(R.string.tracking_monitor_open, false);
                }
            }
            // The item id goes to TrajectoryCallbackRunnable, which compares it with the close and
            // current row ids.
            activity.trajectoryButton.postDelayed(new TrajectoryCallbackRunnable(this, which), 300);
        }
        
        activity.trajectoryFragment.closeDialog();
    }

}
