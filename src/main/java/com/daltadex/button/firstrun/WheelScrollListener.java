/*
 * Wheel listener for the category screen: b refreshes the categories and a does nothing.
 */
package com.daltadex.button.firstrun;

import kankan.wheel.widget.WheelView;

class WheelScrollListener implements kankan.wheel.widget.d {
	final CategoryActivity activity;

	WheelScrollListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(WheelView wheel) {
	}

	@Override
	public void b(WheelView wheel) {
		activity.refreshCategories();
	}
}
