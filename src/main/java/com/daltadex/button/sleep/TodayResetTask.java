/*
 * Fades the day fragment back from the time panel to the totals panel and clears animating, so the
 * next pick starts a fresh fade.
 */
package com.daltadex.button.sleep;

class TodayResetTask implements Runnable {
	final FragmentSleepToday today;

	TodayResetTask(FragmentSleepToday today) {
		this.today = today;
	}

	@Override
	public void run() {

		today.totalContainer.animate().alpha(1).start();
		today.timeContainer.animate().alpha(0).start();
		today.animating = false;
	}
}
