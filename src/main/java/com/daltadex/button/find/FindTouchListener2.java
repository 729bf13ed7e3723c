package com.daltadex.button.find;

import android.view.MotionEvent;
import android.view.View;

class FindTouchListener2 implements View.OnTouchListener {
	
	final FindFragment fragment;
	
	FindTouchListener2(FindFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returning true consumes the touch, so the content does not scroll until the top view is
	 * collapsed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return !fragment.topView.isAtTop();
	}
}
