/*
 * Saves the map's current track and reloads the three-day history, but only when saving reports
 * success and the trajectory fragment exists.
 */
package com.daltadex.button.tracking;

class RefreshRunnable implements Runnable {
    final UniformFindActivity activity;
    
    RefreshRunnable(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.amapFragment.saveTrack() && activity.trajectoryFragment != null)
            activity.trajectoryFragment.loadHistory();
    }

}
