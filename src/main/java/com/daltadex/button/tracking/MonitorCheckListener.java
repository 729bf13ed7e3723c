/*
 * Copies the switch's checked state into MonitorFragment.monitoring and enables or disables the
 * fragment's controls to match. MonitorToggleClickListener and MonitorRestoreRunnable read that
 * field back.
 */
package com.daltadex.button.tracking;

import android.widget.CompoundButton;

class MonitorCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final MonitorFragment fragment;
	
	MonitorCheckListener(MonitorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.monitoring = isChecked;
		fragment.setControlsEnabled(isChecked);
	}
	
}
