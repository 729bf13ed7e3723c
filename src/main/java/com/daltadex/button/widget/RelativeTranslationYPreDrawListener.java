package com.daltadex.button.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a deferred Y translation fraction of CusAnimationRelativeLayout once its height is known.
 */
class RelativeTranslationYPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final CusAnimationRelativeLayout layout;

	RelativeTranslationYPreDrawListener(CusAnimationRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// One-shot: the listener unregisters itself and clears the layout's reference before
		// applying.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.preDrawListener = null;
		// The height is laid out by now: a fraction of 0.5 on a 400 px height moves 200 px.
		layout.setTranslationY(layout.getHeight() * layout.translationYFraction);
		return true;
	}
}
