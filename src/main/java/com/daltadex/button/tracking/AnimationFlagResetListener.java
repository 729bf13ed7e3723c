/*
 * Clears the fragment's modeSelectBusy flag when a view animation ends. The start and repeat
 * callbacks do nothing, so only the end of the animation changes the flag.
 */
package com.daltadex.button.tracking;

import android.view.animation.Animation;

class AnimationFlagResetListener implements Animation.AnimationListener {

	final UniformFindFragment fragment;

	AnimationFlagResetListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.modeSelectBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
