/*
 * Loads one date's data through the day fragment's adapter on a separate thread, discarding any
 * exception the load throws.
 */
package com.daltadex.button.sleep;

class TodaySyncThread extends Thread {
	final FragmentSleepToday today;
	private final String dateString;

	TodaySyncThread(FragmentSleepToday today, String date) {
		this.today = today;
		this.dateString = date;
	}

	@Override
	public void run() {
		try {
			today.adapter.loadData(dateString);
		} catch (Exception e) {
			// 加载失败时忽略
		}
	}

}
