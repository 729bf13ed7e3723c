/*
 * Serves the login screen's fragment list to a ViewPager in list order, with the page count equal
 * to the list size. Page 0 skips destroyItem when it scrolls out of range, so its fragment stays
 * attached. Other pages go through the normal FragmentPagerAdapter teardown.
 */
package com.daltadex.button.firstrun;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.daltadex.button.MainFragment;

import java.util.ArrayList;

class LoginPagerAdapter extends FragmentPagerAdapter {

	final LoginActivity activity;
	ArrayList<MainFragment> fragments;

	public LoginPagerAdapter(LoginActivity activity, FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (position != 0) {
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
