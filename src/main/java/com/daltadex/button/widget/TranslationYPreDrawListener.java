package com.daltadex.button.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a deferred Y translation fraction of CusAnimationLinearLayout once its height is known.
 */
class TranslationYPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final CusAnimationLinearLayout layout;

	TranslationYPreDrawListener(CusAnimationLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// Removed on the first call, so the fraction is applied once; clearing preDrawListener
		// tells the layout that nothing is pending.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.preDrawListener = null;
		layout.setTranslationY(layout.getHeight() * layout.translationYFraction);
		return true;
	}
}
