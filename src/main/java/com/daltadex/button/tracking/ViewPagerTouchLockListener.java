/*
 * Turns MainViewPager swiping back on when a press starts while the device model is active. It
 * returns false so the touched view still gets the event.
 */
package com.daltadex.button.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.MainViewPager;

class ViewPagerTouchLockListener implements View.OnTouchListener {
	final UniformFindFragment fragment;

	ViewPagerTouchLockListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN sets the flag, and this listener never clears it.
		if (fragment.deviceModel.isActive())
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				MainViewPager.swipeEnabled = true;
				break;
			}
		return false;
	}
}
