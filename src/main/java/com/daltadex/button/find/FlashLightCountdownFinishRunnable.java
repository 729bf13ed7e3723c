/*
 * Runs on the UI thread once the countdown reaches its end, showing the closed label and zeroing
 * the device's duration so FlashTimeDialog later preselects the close option.
 */
package com.daltadex.button.find;

import com.daltadex.button.R;

class FlashLightCountdownFinishRunnable implements Runnable {

	final FlashLightCountdownThread thread;
	
	FlashLightCountdownFinishRunnable(FlashLightCountdownThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activity.timeSubTitle.setText(R.string.flash_close);
		thread.activity.device.setLightTimeDuration(0);
	}
}
