/*
 * Forwards every touch on the view to the fragment's slideController and returns its result, which
 * decides whether the touch is consumed.
 */
package com.daltadex.button.find;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件交给FindFragment处理
 * 
 */
class FindTouchListener implements View.OnTouchListener {

	final FindFragment fragment;

	FindTouchListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.slideController.handleTouch(event);
	}
}
