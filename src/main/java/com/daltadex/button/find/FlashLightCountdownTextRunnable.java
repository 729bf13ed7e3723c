/*
 * Carries one preformatted remaining-time string from the countdown thread to the UI thread, where
 * timeSubTitle may be changed.
 */
package com.daltadex.button.find;

class FlashLightCountdownTextRunnable implements Runnable {
	
	private final String text;
	
	final FlashLightCountdownThread thread;
	
	FlashLightCountdownTextRunnable(FlashLightCountdownThread thread, String text) {
		this.thread = thread;
		this.text = text;
	}
	
	@Override
	public void run() {
		thread.activity.timeSubTitle.setText(text);
	}
}
