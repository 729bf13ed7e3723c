package com.daltadex.button.info;

import android.view.MotionEvent;
import android.view.View;

/**
 * 根据 topView 的状态决定是否消费触屏事件
 *
 */
class TouchBlockListener implements View.OnTouchListener {

	final MeFragment fragment;

	TouchBlockListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch, so events pass through only while topView is at the top.
		return !fragment.topView.isAtTop();
	}

}
