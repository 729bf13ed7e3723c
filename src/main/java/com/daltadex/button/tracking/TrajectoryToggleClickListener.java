/*
 * Sets the footprint switch to the opposite of TrajectoryFragment.footprintShown, not to the
 * opposite of the switch's own checked state.
 */
package com.daltadex.button.tracking;

import android.view.View;

class TrajectoryToggleClickListener implements View.OnClickListener {
	
	final TrajectoryFragment fragment;
	
	TrajectoryToggleClickListener(TrajectoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.footprintSwitch.setChecked(!fragment.footprintShown);
	}
}
