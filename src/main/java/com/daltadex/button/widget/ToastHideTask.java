package com.daltadex.button.widget;

/**
 * Hides a ToastTextView when its showing time is over.
 */
class ToastHideTask implements Runnable {

	private final ToastTextView view;

	ToastHideTask(ToastTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Posted by ToastTextView with postDelayed, so this runs on the UI thread.
		view.hide();
	}
}
