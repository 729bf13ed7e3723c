/*
 * Switches the fragment to the map view chosen by a clicked view's id. The matching map, radar or
 * signal fragment is created only when it is not already present. Then the tracking controller is
 * refreshed, if it exists, and the map-type highlight is redrawn.
 */
package com.daltadex.button.tracking;

import android.view.View;

import com.daltadex.button.R;

class ModelSwitchTask implements Runnable {

	final UniformFindFragment fragment;
	private final View view;

	ModelSwitchTask(UniformFindFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		// An id outside these three cases skips creation but still refreshes the controller and
		// redraws the highlight.
		switch (view.getId()) {
		case R.id.model_amap:
			if (fragment.amapFragment == null) {
				fragment.showMapFragment(false);
			}
			break;
		case R.id.model_radarmap:
			if (fragment.radarFragment == null) {
				fragment.showRadarFragment(false);
			}
			break;
		case R.id.model_signalmap:
			if (fragment.signalFragment == null) {
				fragment.showSignalFragment(false);
			}
			break;
		} // end switch
		if (fragment.trackingController != null) {
			fragment.trackingController.refresh();
		}
		fragment.updateMapTypeHighlight();

	}// end method run()
} // end class ModelSwitchTask
