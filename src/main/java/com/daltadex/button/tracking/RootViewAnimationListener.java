/*
 * When the animation ends, removes the fragment's menu view and then restores the saved
 * savedSystemUiVisibility value onto root_container.
 */
package com.daltadex.button.tracking;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.daltadex.button.R;

class RootViewAnimationListener implements Animation.AnimationListener {

	final UniformFindFragment fragment;

	RootViewAnimationListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This work waits for the end callback, so the menu view stays attached for the whole
		// animation.
		fragment.removeMenuView();
		ViewGroup rootContainer = (ViewGroup) fragment.rootView
				.findViewById(R.id.root_container);
		rootContainer.setSystemUiVisibility(fragment.savedSystemUiVisibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
