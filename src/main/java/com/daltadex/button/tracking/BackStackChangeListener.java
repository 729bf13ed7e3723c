/*
 * Puts the fragment into fullscreen when its back stack grows and takes it out when the stack
 * shrinks or stays the same size.
 */
package com.daltadex.button.tracking;

import android.support.v4.app.FragmentManager;

class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
	final UniformFindFragment fragment;

	BackStackChangeListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBackStackChanged() {
		int count = fragment.fragmentManager.getBackStackEntryCount();
		if (count > fragment.backStackCount)
			fragment.enterFullscreen();
		else
			fragment.exitFullscreen();
		// The new count is stored so the next change is compared against it. For example, going
		// from 1 to 2 enters fullscreen and going from 2 to 1 exits it.
		fragment.backStackCount = count;
	}
}
