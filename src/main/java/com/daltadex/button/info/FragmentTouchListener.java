/*
 * Forwards every touch on its view to the fragment's topBarHelper, whose return value decides
 * whether the event is consumed.
 */
package com.daltadex.button.info;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触屏事件转交给 topBarHelper 处理
 *
 */
class FragmentTouchListener implements View.OnTouchListener {

	final MeFragment fragment;

	FragmentTouchListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.topBarHelper.handleTouch(event);
	}
}
