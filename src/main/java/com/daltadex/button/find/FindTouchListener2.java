package com.daltadex.button.find;

import android.view.MotionEvent;
import android.view.View;

class FindTouchListener2 implements View.OnTouchListener {
	
	final FindFragment fragment;
	
	FindTouchListener2(FindFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returning true consumes the touch, so touches are swallowed while the top view is collapsed
	 * and passed on only when it is expanded.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return !fragment.topView.isExpanded();
	}
}
