/*
 * Calls the activity's updateTitleAnimation only when the layout reports a change; unchanged
 * layout passes do nothing.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.LayoutChangeListener;

class ScrollStateListener implements LayoutChangeListener {
	ScrollStateListener(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public void onLayoutChanged(boolean changed, int left, int top, int right,
			int bottom) {

		if (changed) {
			activity.updateTitleAnimation();
		}
	}
}
