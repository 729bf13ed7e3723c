/*
 * Keeps the distance seek bar at 10 or more. For each accepted position it shows the distance,
 * stores the progress in initialProgress and moves the thumb marker.
 */
package com.daltadex.button.tracking;

import android.widget.SeekBar;

class MonitorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final MonitorFragment fragment;
	private final String unit;
	
	MonitorSeekBarListener(MonitorFragment fragment, String unit) {
		this.fragment = fragment;
		this.unit = unit;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Setting 10 re-enters this method with progress 10, which takes the else branch, so
		// dragging to 4 shows 10 steps of distance.
		if (progress < 10) {
			//Restrict
			seekBar.setProgress(10);
		} else {
			fragment.distanceText.setText((fragment.defaultDistance * progress) + unit);
			fragment.initialProgress = progress;
			fragment.updateThumbPosition(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
