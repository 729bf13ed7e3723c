/*
 * Describes a run of ten-minute chart slots carrying a value. getEndSlot is inclusive, so start 42
 * with duration 3 ends at 44.
 */
package com.daltadex.button.sleep;

class TimeSlot {
	public int value;
	public int startSlot;
	public int durationSlots;

	final FragmentSleepToday today;

	TimeSlot(FragmentSleepToday today) {
		this.today = today;
	}

	public int getEndSlot() {
		return this.startSlot + this.durationSlots - 1;
	}

	@Override
	public String toString() {
		return String.format("(v:%d,start:%d,end:%d)", value, startSlot,
				getEndSlot());
	}
}
