/*
 * Maps speed index 0, 1 or 2 to seek-bar progress 10, 20 or 30 and stores it in initialProgress at
 * once. It then animates the bar there over 200 ms through SpeedAnimationUpdateListener.
 */
package com.daltadex.button.tracking;

import android.animation.ValueAnimator;

import com.daltadex.button.widget.OnIndexSelectedListener;

class SpeedSelectListener implements OnIndexSelectedListener {
	
	final MonitorFragment fragment;
	private final String unit;
	
	SpeedSelectListener(MonitorFragment fragment, String unit) {
		this.fragment = fragment;
		this.unit = unit;
	}
	
	@Override
	public void onSpeedSelected(int index) {
		
		ValueAnimator animator = null;
		// Indexes 0, 1 and 2 target 10, 20 and 30. Any other index leaves animator null, and the
		// addUpdateListener call below then throws.
		switch(index) {
		case 0:
			// The start value is read before initialProgress is overwritten, so going from 30 to
			// index 0 animates from 30 down to 10.
			animator = ValueAnimator.ofInt(fragment.initialProgress, 10);
			fragment.initialProgress = 10;
			break;
		case 1:
			animator = ValueAnimator.ofInt(fragment.initialProgress, 20);
			fragment.initialProgress = 20;
			break;
		case 2:
			animator = ValueAnimator.ofInt(fragment.initialProgress, 30);
			fragment.initialProgress = 30;
			break;
		}
		
		animator.addUpdateListener(new SpeedAnimationUpdateListener(this, unit));
		animator.setDuration(200);
		animator.start();
	}

}
