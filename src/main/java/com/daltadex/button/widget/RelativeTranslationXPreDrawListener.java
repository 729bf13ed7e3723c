package com.daltadex.button.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a deferred X translation fraction of CusAnimationRelativeLayout once its width is known.
 */
class RelativeTranslationXPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final CusAnimationRelativeLayout layout;

	RelativeTranslationXPreDrawListener(CusAnimationRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// One-shot: the listener unregisters itself and clears the layout's reference before
		// applying.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.preDrawListener = null;
		// The width is laid out by now: a fraction of 0.5 on a 400 px width moves 200 px.
		layout.setTranslationX(layout.getWidth() * layout.translationXFraction);
		return true;
	}
}
