/*
 * Feeds each animated value of a settle animation back into the controller.
 */
package com.daltadex.button.widget;

import android.animation.ValueAnimator;

/**
 * Moves a PullDownController's offset along its settle animation.
 */
class PullAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	private final PullDownController controller;

	PullAnimationListener(PullDownController controller) {
		this.controller = controller;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator is built with ValueAnimator.ofInt, so the value is an Integer; going
		// through setOffset moves the top view and the callback on every frame.
		controller.setOffset((Integer) animation.getAnimatedValue());
	}
}
