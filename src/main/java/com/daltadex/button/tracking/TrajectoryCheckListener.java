/*
 * Passes each checked-state change of its switch to TrajectoryFragment.setFootprintFlag, so the
 * fragment's flag follows the switch.
 */
package com.daltadex.button.tracking;

import android.widget.CompoundButton;

class TrajectoryCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final TrajectoryFragment fragment;
	
	TrajectoryCheckListener(TrajectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.setFootprintFlag(isChecked);
	}
	
}
