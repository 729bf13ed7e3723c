/*
 * Switches to one of three display modes chosen by a view's id. The matching fragment is shown
 * only if the activity has not created it yet. A single position fix is then requested and the
 * mode highlight is redrawn.
 */
package com.daltadex.button.tracking;

import android.view.View;

import com.daltadex.button.R;

class ModelButtonRunnable implements Runnable {
    final UniformFindActivity activity;
    private final View view;
    
    ModelButtonRunnable(UniformFindActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Ids other than the three mode buttons match no case, yet they still trigger the
        // positioning and highlight steps below.
        switch (view.getId()) {
            case R.id.model_amap: {
                if (activity.amapFragment == null) {
                    activity.showMapFragment(false);
                }
                break;
            }
            case R.id.model_radarmap: {
                if (activity.radarFragment == null) {
                    activity.showRadarFragment(false);
                }
                break;
            }
            case R.id.model_signalmap: {
                if (activity.signalFragment == null) {
                    activity.showSignalFragment(false);
                }
                break;
            }
        }
        if (activity.gpsTracker != null) {
            activity.gpsTracker.startSinglePositioning();
        }
        activity.updateModeHighlight();
    }

}
