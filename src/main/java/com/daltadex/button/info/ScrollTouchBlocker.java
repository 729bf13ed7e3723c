/*
 * Consumes every touch on its view while the activity's top view is not at its top, and passes
 * touches on once it is.
 */
package com.daltadex.button.info;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchBlocker implements View.OnTouchListener {
	ScrollTouchBlocker(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return !activity.topView.isAtTop();
	}
}
