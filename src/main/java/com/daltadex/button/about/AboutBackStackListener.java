/*
 * Turns on the low-profile system UI when the back stack grows and restores it when the stack
 * shrinks or stays the same, then stores the count; for example 0 to 1 enters and 1 to 0 exits.
 */
package com.daltadex.button.about;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

class AboutBackStackListener implements OnBackStackChangedListener {
	final AboutActivity activity;

	AboutBackStackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
		int count = activity.fragmentManager.getBackStackEntryCount();
		if (count > activity.backStackCount) {
			activity.enterFullscreen();
		} else {
			activity.exitFullscreen();
		}
		activity.backStackCount = count;
	}
}
