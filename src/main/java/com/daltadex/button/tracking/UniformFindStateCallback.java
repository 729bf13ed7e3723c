/*
 * Adjusts the map view to tracking events. Every tracking change hides loading; tracking on also
 * marks the walk-route button and tilts the camera to 60. Recording on shows loading, and
 * recording off tilts the camera to -60.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class UniformFindStateCallback implements TrackingModeListener {
    final UniformFindActivity activity;

    UniformFindStateCallback(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackingChanged(boolean enabled) {
        activity.hideLoading();
        if (enabled) {
            activity.amapWalkRoute.setImageResource(R.drawable.btn_walk_route_selected);
            activity.amapFragment.setCameraTilt(60.0F);
        }
    }

    @Override
    public void onRecordingChanged(boolean enabled) {
        if (enabled) {
            activity.showLoading();
        } else {
            activity.amapFragment.setCameraTilt(-60.0F);
        }
    }
    
}
