/*
 * Puts MonitorFragment's controls back to the saved state. The enabled flag and the switch come
 * from monitoring, and initialProgress and the seek bar come from savedProgress. Both labels show
 * savedProgress times defaultDistance in meters.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;

class MonitorRestoreRunnable implements Runnable {
	
	final MonitorFragment fragment;
	
	MonitorRestoreRunnable(MonitorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.setControlsEnabled(fragment.monitoring);
		fragment.initialProgress = fragment.savedProgress;
		fragment.alarmSwitch.setChecked(fragment.monitoring);
		
		final String unit = ResourcesLibrary.getString(fragment.context, 
				R.string.unit_meter);
		fragment.distanceText.setText((fragment.savedProgress
				* fragment.defaultDistance) + unit);
		
		//Restore distance value text and seek bar.
		fragment.distanceValueText.setText((fragment.savedProgress * fragment.defaultDistance) 
				+ unit);
		// If a MonitorSeekBarListener is attached, this call runs it, and that listener raises
		// values under 10 to 10.
		fragment.distanceSeekBar.setProgress(fragment.savedProgress);
	}
	
}
