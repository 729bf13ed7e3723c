/*
 * Background countdown for the flashlight timer. It derives how much of the device's light
 * duration is left from the stored open time and posts the formatted remaining time to the UI
 * thread once per second. When the time runs out it posts FlashLightCountdownFinishRunnable.
 * stopCountdown ends the loop early, and a loop stopped before time ran out posts nothing more.
 */
package com.daltadex.button.find;

import com.daltadex.library.utils.DateLibrary;

class FlashLightCountdownThread extends Thread {
	
	final FlashLightActivity activity;
	
	private boolean running = true;
	
	FlashLightCountdownThread(FlashLightActivity flashLightActivity) {
		activity = flashLightActivity;
	}
	
	public void stopCountdown() {
		running = false;
	}
	
	@Override
	public void run() {
		long time = activity.device.getLightOpenTime();
		// Elapsed milliseconds since the light was opened; if it was opened 25 s ago with a 600000
		// ms duration, the first text shows 575 seconds.
		long offset = System.currentTimeMillis() - time;
		long duration = activity.device.getLightTimeDuration();
		while (running && offset < duration) {
			long remaining = duration - offset;
			// Integer division truncates, so 1500 ms left shows as 1 second.
			int remainingSeconds = (int) (remaining / 1000);
			String text = DateLibrary.formatSecond(activity.appContext, remainingSeconds);
			activity.runOnUiThread(new FlashLightCountdownTextRunnable(this, text));
			// Offset advances by a fixed 1000 ms per pass instead of re-reading the clock, so time
			// spent outside sleep is not counted.
			offset += 1000;
			try {
				// An interrupt only cuts this sleep short; the loop keeps going until running is
				// cleared or the time is used up.
				sleep(1000);
			} catch (InterruptedException e) {}
		}
		// Also true when the duration had already passed before the thread started, so the finish
		// step then runs at once with no countdown text.
		if (offset >= duration) {
			activity.runOnUiThread(new FlashLightCountdownFinishRunnable(this));
		}
	}

	
}
