/*
 * While the fragment's device model reports tracking, a touch that starts on this view sets the
 * static MainViewPager.swipeEnabled to false, which affects every user of that field. The listener
 * never consumes events and never turns swiping back on.
 */
package com.daltadex.button.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.MainViewPager;

class FragmentViewPagerTouchListener implements View.OnTouchListener {
	
	final UniformFindFragment fragment;

	FragmentViewPagerTouchListener(UniformFindFragment fragment) {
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
}
