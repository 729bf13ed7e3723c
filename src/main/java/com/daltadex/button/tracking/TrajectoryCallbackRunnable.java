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
        // Recording is off unless the live footprint item is chosen.
        parent.activity.trajectoryRecording = false;
        if (position == R.id.item_close) {
            parent.activity.amapFragment.hideCurrentTrack();
            parent.activity.amapFragment.clearTrajectories();
        } else if (position == R.id.item_current) { // current footprint
            parent.activity.amapFragment.clearTrajectories();
            parent.activity.trajectoryRecording = true;
            if (parent.activity.amapFragment.isCurrentTrackShown()) {
                parent.activity.amapFragment.refreshCurrentTrack(1);
            } else {          
                parent.activity.amapFragment.showCurrentTrack(1);
            }
            if (!parent.activity.tracking) {
                parent.activity.toast.setText(R.string.toast_dog_no_location);
                parent.activity.toast.show();
            }
        } else {
            parent.activity.amapFragment.hideCurrentTrack();
        }
    }

}
