/*
 * On each layout pass while the nickname editor is visible, records the bottom of the window's
 * visible frame in the activity's selectedIndex. If that bottom changes from a known value and the
 * part below it is under a quarter of the root height, it saves the nickname.
 */
package com.daltadex.button.info;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	KeyboardVisibilityListener(DogSettingActivity activity, View view) {

		this.activity = activity;
		this.view = view;
	}

	final DogSettingActivity activity;
	private final View view;

	@Override
	public void onGlobalLayout() {

		if (activity.nickNameEdit.getVisibility() == View.INVISIBLE) {
			return;
		}

		Rect r = new Rect();
		view.getWindowVisibleDisplayFrame(r);
		int heightDifference = r.bottom;
		
		// A value of -1, set after Enter saves the name, skips the comparison, so this pass only
		// records a fresh bottom.
		if (heightDifference != activity.selectedIndex && activity.selectedIndex != -1) {

			int rh = view.getRootView().getHeight();
			int disH = rh - heightDifference;

			// With a root height of 1920, a bottom of 1200 hides 720, which is not under 480, so
			// nothing is saved. A bottom of 1900 hides 20 and saves.
			if (disH < rh / 4) {

				activity.saveNickName();
			}
		}
		activity.selectedIndex = heightDifference;
	}
}
