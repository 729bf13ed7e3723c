/*
 * Relays the end of an animation to the panel it was built with; start and repeat events do
 * nothing.
 */
package com.daltadex.button.widget;

import android.view.animation.Animation;

/**
 * Finishes closing a FragmentDialogBase panel once its slide-out has ended.
 */
class PanelExitListener implements Animation.AnimationListener {

	private final FragmentDialogBase panel;

	PanelExitListener(FragmentDialogBase panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Closing waits until here, so it happens only after the whole exit animation has played.
		panel.finishDismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
