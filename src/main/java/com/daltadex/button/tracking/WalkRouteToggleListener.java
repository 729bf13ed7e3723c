/*
 * Handles walk-route changes. A successful tracking change selects the button and tilts the camera
 * to 60. Recording on shows loading, and recording off applies a tilt of -60.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class WalkRouteToggleListener implements TrackingModeListener {
	final UniformFindFragment fragment;

	WalkRouteToggleListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTrackingChanged(boolean success) {
		// Loading is hidden on both success and failure. On failure the button image and tilt are
		// left unchanged.
		fragment.hideLoading();
		if (success) {
			fragment.walkRouteButton.setImageResource(R.drawable.btn_walk_route_selected);
			fragment.amapFragment.setCameraTilt(60.0F);
		}
	}

	@Override
	public void onRecordingChanged(boolean isRecording) {
		if (isRecording)
			fragment.showLoading();
		else
			fragment.amapFragment.setCameraTilt(-60.0F);
	}
}
