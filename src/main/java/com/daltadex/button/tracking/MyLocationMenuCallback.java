/*
 * Handles two codes from a ZoomListener: 1 locates the current trajectory, and 2 shows a prompt
 * whose callback may turn my-location off. Any other code is ignored.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class MyLocationMenuCallback implements ZoomListener {

	final UniformFindFragment fragment;

	MyLocationMenuCallback(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onZoomChanged(int resource) {
		switch (resource) {
		case 1:
			fragment.trajectoryFragment.locateTrajectory();
			break;
		case 2:
			fragment.showPromptDialog(R.string.enable_mylocation,
					new MyLocationPermissionCallback2(this));
			break;
		}
	}
} // end class MyLocationMenuCallback
