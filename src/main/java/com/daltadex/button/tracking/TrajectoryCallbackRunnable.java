/*
 * Applies the trajectory menu choice to the map. The close item stops replay and clears the track.
 * The current item clears the track, marks recording on and starts replay or switches it to mode
 * 1. Any other value only stops replay.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class TrajectoryCallbackRunnable implements Runnable {
    final UniformFindTrajectoryCallback parent;
    private final int position;
    
    TrajectoryCallbackRunnable(UniformFindTrajectoryCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        // Recording is cleared first, so only the current-item branch leaves it set.
        parent.activity.trajectoryRecording = false;
        if (position == R.id.item_close) {
            parent.activity.amapFragment.stopReplay();
            parent.activity.amapFragment.clearTrack();
        } else if (position == R.id.item_current) { // current footprint
            parent.activity.amapFragment.clearTrack();
            parent.activity.trajectoryRecording = true;
            // If replay is already running, only its mode changes; otherwise replay is started in
            // mode 1.
            if (parent.activity.amapFragment.isReplayMode()) {
                parent.activity.amapFragment.setMode(1);
            } else {          
                parent.activity.amapFragment.startReplay(1);
            }
            if (!parent.activity.tracking) {
                parent.activity.toast.setText(R.string.toast_dog_no_location);
                parent.activity.toast.show();
            }
        } else {
            parent.activity.amapFragment.stopReplay();
        }
    }

}
