/*
 * Clears the fragment's moreMenuBusy flag when a property animation ends. The platform also calls
 * onAnimationEnd after a cancel, so a cancelled animation releases the flag as well, and the empty
 * cancel callback loses nothing.
 */
package com.daltadex.button.tracking;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {

	final UniformFindFragment fragment;

	AnimatorEndListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.moreMenuBusy = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
