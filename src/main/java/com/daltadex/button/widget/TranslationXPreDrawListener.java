package com.daltadex.button.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a deferred X translation fraction of CusAnimationLinearLayout once its width is known.
 */
class TranslationXPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final CusAnimationLinearLayout layout;

	TranslationXPreDrawListener(CusAnimationLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// Removed on the first call, so the fraction is applied once; clearing preDrawListener
		// tells the layout that nothing is pending.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.preDrawListener = null;
		layout.setTranslationX(layout.getWidth() * layout.translationXFraction);
		return true;
	}
}
