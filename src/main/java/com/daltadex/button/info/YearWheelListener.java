/*
 * A wheel-change listener that asks the birthday picker to recompute its day count, using the 1915
 * year offset.
 */
package com.daltadex.button.info;

import kankan.wheel.widget.WheelView;

class YearWheelListener implements kankan.wheel.widget.b_2 {

	final BirthdayPickerDialog picker;

	YearWheelListener(BirthdayPickerDialog theView) {
		picker = theView;
	}

	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
		picker.updateDayCount(picker.yearWheel.getCurrentItem() + 1915, newValue + 1);
	}

}
