/*
 * Maps the gender picker's choice onto the screen's buttons: 1 acts as Next, 0 as Close, and any
 * other value is ignored.
 */
package com.daltadex.button.firstrun;

import com.daltadex.button.widget.ChoiceListener;

class GenderChoiceListener implements ChoiceListener {
	final GenderActivity activity;

	GenderChoiceListener(GenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int value) {
		if (value == 1) {
			activity.onNextClick(null);
		} else if (value == 0) {
			activity.onCloseClick(null);
		}
	}
}
