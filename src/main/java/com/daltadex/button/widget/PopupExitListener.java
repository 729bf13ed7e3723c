/*
 * Hands the end of the popup's exit animation to the popup; start and repeat events do nothing.
 */
package com.daltadex.button.widget;

import android.view.animation.Animation;

/**
 * Finishes closing the WinAnimPopup once its fade-out has ended.
 */
class PopupExitListener implements Animation.AnimationListener {

	private final WinAnimPopup popup;

	PopupExitListener(WinAnimPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Closing is deferred to here, so it follows the complete fade.
		popup.finishDismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
