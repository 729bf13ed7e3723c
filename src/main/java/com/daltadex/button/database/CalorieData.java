package com.daltadex.button.database;

/**
 * 活动数据3: the day's step counts of the legacy sportdata table (types 7-9), value1 fast run,
 * value2 normal run, value3 walk.
 */
public class CalorieData {
	public int value1;
	public int value2;
	public int value3;

	public CalorieData() {
	}

	/**
	 * Same order as SyncCallback.onFastRunData: fast run, normal run, walk.
	 */
	public CalorieData(int value1, int value2, int value3) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}
}
