/*
 * Holds one history bar's deep sleep and total sleep, with getTotal returning their sum for
 * scaling.
 */
package com.daltadex.button.sleep;

class SleepBarData {

	public int deepSleep;
	public int sleepTotal;
	final FragmentSleepHistory history;

	SleepBarData(FragmentSleepHistory history) {
		this.history = history;
	}

	public int getTotal() {
		return this.deepSleep + this.sleepTotal;
	}
}
