/*
 * Compares the back-stack size with the last size, which is kept in the activity's clickCount.
 * Growth calls onProgressShown; the same or a smaller size calls onProgressHidden. The new size is
 * then stored.
 */
package com.daltadex.button.info;

import android.support.v4.app.FragmentManager;

class DogSettingBackStackListener implements FragmentManager.OnBackStackChangedListener {
	DogSettingBackStackListener(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public void onBackStackChanged() {

		int cc = activity.fragmentManager.getBackStackEntryCount();
		if (cc > activity.clickCount) {

			activity.onProgressShown();
		} else {

			activity.onProgressHidden();
		}
		activity.clickCount = cc;
	}
}
