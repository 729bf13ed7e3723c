/*
 * On each frame of an int animator, shows the animated progress as progress times defaultDistance
 * plus the unit. It also moves the seek bar and its thumb marker to that progress. The animated
 * value must be an Integer.
 */
package com.daltadex.button.tracking;

import android.animation.ValueAnimator;

class SpeedAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final SpeedSelectListener speedListener;
	private final String unit;
	
	SpeedAnimationUpdateListener(SpeedSelectListener speedListener, String unit) {
		this.speedListener = speedListener;
		this.unit = unit;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final int value = (Integer) animation.getAnimatedValue();
		speedListener.fragment.distanceText.setText((speedListener.fragment.defaultDistance * value) 
				+ unit);
		speedListener.fragment.distanceSeekBar.setProgress(value);
		speedListener.fragment.updateThumbPosition(value);
	}
}
