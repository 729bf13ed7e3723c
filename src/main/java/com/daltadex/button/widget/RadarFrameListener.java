package com.daltadex.button.widget;

import android.animation.ValueAnimator;

/**
 * Redraws a RadarScanView on each frame of its sweep and pulse.
 */
class RadarFrameListener implements ValueAnimator.AnimatorUpdateListener {

	private final RadarScanView view;

	RadarFrameListener(RadarScanView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Shared by the sweep and pulse animators; each frame just schedules a redraw.
		view.invalidate();
	}
}
