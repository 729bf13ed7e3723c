/*
 * When the attached animation ends, removes the menu from the activity and resets the root
 * container's system UI flags to visible; start and repeat events are ignored.
 */
package com.daltadex.button.tracking;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.daltadex.button.R;

class UniformFindAnimationListener implements Animation.AnimationListener {
	final UniformFindActivity activity;
	
	UniformFindAnimationListener(UniformFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.removeMenu();
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.root_container);
		root.setSystemUiVisibility(ViewGroup.SYSTEM_UI_FLAG_VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
