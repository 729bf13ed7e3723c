/*
 * Sets the alarm switch to the opposite of MonitorFragment.monitoring, not to the opposite of the
 * switch's own checked state.
 */
package com.daltadex.button.tracking;

import android.view.View;

class MonitorToggleClickListener implements View.OnClickListener {
	
	final MonitorFragment fragment;
	
	MonitorToggleClickListener(MonitorFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.alarmSwitch.setChecked(!fragment.monitoring);
	}
}
