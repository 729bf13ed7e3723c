/*
 * A wheel-change listener that asks the birthday picker to recompute its day count from a year and
 * a month offset like the confirm listener's.
 */
package com.daltadex.button.info;

import kankan.wheel.widget.WheelView;

class MonthWheelListener implements kankan.wheel.widget.b_2 {

	final BirthdayPickerDialog picker;

	MonthWheelListener(BirthdayPickerDialog theView) {
		picker = theView;
	}

	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
		picker.updateDayCount(newValue + 1915, picker.monthWheel.getCurrentItem() + 1);
	}

}
