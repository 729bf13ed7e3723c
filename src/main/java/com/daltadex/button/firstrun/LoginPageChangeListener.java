package com.daltadex.button.firstrun;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.daltadex.button.MainFragment;
import com.daltadex.button.MainViewPager;

/**
 * Passes ViewPager events on to activity.pageIndicator and records the scroll state.
 */
class LoginPageChangeListener implements OnPageChangeListener {
	final LoginActivity activity;
	LoginPageChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		activity.scrollState = state;
		activity.pageIndicator.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.pageIndicator.onPageScrolled(position, positionOffset,
				positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting a page turns swipe back on for the shared pager.
		MainViewPager.swipeEnabled = true;
		activity.pageIndicator.onPageSelected(position);
		// Uses getCurrentPage() rather than the position passed in, so fragments must line up
		// with the pager's pages.
		MainFragment fragment = activity.fragments.get(activity
				.getCurrentPage());
		fragment.onVisible();
	}
}
