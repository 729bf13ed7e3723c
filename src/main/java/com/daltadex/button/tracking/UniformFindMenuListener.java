/*
 * Reacts to zoom menu ids: 1 resets the trajectory dialog selection to close, 2 asks through a
 * confirm dialog to enable my-location, and other ids are ignored.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class UniformFindMenuListener implements ZoomListener {
    final UniformFindActivity activity;
    
    UniformFindMenuListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(int zoomId) {
        if (zoomId == 1) {
            activity.trajectoryFragment.resetSelection();
        } else if (zoomId == 2) {
           activity.showConfirmDialog(R.string.enable_mylocation, new LocationPermissionListener(this));
        }
    }

}
