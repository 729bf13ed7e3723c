package com.daltadex.button.widget;

import android.animation.ValueAnimator;

/**
 * Posted by CompassView.addMarker: starts the marker's pulsing animator and redraws the compass
 * on each frame.
 */
class CompassStartTask implements Runnable, ValueAnimator.AnimatorUpdateListener {

	private final CompassView view;
	private final CompassDrawState state;

	CompassStartTask(CompassView view, CompassDrawState state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void run() {
		// The listener is added before start so the very first frame already triggers a redraw.
		state.animator.addUpdateListener(this);
		state.animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Every animator frame redraws the whole compass.
		view.invalidate();
	}
}
