/*
 * Drives a ScalableLayoutContainer's height from a ValueAnimator. Each frame sets the height to
 * startValue + delta * ratio, so start 100, delta 50 and ratio 0.4 give 120. The animator must
 * produce Float values for the cast to succeed.
 */
package com.daltadex.button.sports;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ScalableLayoutContainer container;
	private final float startValue;
	private final float delta;

	ScaleUpdateListener(ScalableLayoutContainer container, float startValue,
			float delta) {
		this.container = container;
		this.startValue = startValue;
		this.delta = delta;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float ratio = (Float) animation.getAnimatedValue();
		container.setCurrentHeight(startValue + delta * ratio);
	}

}
