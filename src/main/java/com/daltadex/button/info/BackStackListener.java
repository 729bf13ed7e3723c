/*
 * Compares the back stack size with the count stored in fragment.mode; a larger count shows the
 * keyboard state, and an equal or smaller one hides it.
 */
package com.daltadex.button.info;

import android.support.v4.app.FragmentManager.OnBackStackChangedListener;

import com.daltadex.button.support.ServerLogger;

/**
 * 监听回退栈数量的变化
 *
 */
class BackStackListener implements OnBackStackChangedListener {

	final MeFragment fragment;

	BackStackListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onBackStackChanged() {
		ServerLogger.info("onBackStackChanged");

		int count = fragment.fragmentManager.getBackStackEntryCount();
		if(count > fragment.mode) {
			fragment.setKeyboardShown();

		} else {
			fragment.setKeyboardHidden();

		}
		// Storing the count makes the next change compare against this one; for example, going
		// from 1 to 2 shows and then going from 2 to 1 hides.
		fragment.mode = count;
	}

}
