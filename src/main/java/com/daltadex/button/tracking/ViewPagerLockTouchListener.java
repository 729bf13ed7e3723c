/*
 * While the fragment's device model reports tracking, a touch that starts on this view sets the
 * static MainViewPager.swipeEnabled to false. Events are never consumed, and nothing here turns
 * swiping back on.
 */
package com.daltadex.button.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.MainViewPager;

class ViewPagerLockTouchListener implements View.OnTouchListener {

	final UniformFindFragment fragment;

	ViewPagerLockTouchListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// allows events to continue down the hierarchy
		if (fragment.deviceModel.isTracking()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				MainViewPager.swipeEnabled = false;
				break;
			}
		}
		return false;
	}
} // end class ViewPagerLockTouchListener
