/*
 * On each layout pass while the nickname field is not invisible, saves the nickname when the
 * visible window bottom has moved and less than a quarter of the root height is covered.
 */
package com.daltadex.button.info;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 全局布局变化监听器，可见区域恢复时保存昵称
 *
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MeFragment fragment;

	private final View view;

	KeyboardLayoutListener(MeFragment theFragment, View theView) {
		fragment = theFragment;
		view = theView;
	}

	@Override
	public void onGlobalLayout() {
		if(fragment.nickNameEdit.getVisibility() != View.INVISIBLE) {
			Rect r = new Rect();
			view.getWindowVisibleDisplayFrame(r);

			final int visibleBottom = r.bottom;
			// selectedIndex holds the last bottom seen; -1 means there is none to compare with.
			if (visibleBottom != fragment.selectedIndex && fragment.selectedIndex != -1) {
				final int height = view.getRootView().getHeight();
				final int diff = height - visibleBottom; // 被遮挡的高度

				// For example, a root height of 1920 and a bottom of 1800 give a diff of 120,
				// which is under 480, so the save runs; a bottom of 1000 covers 920, so it does
				// not.
				if (diff < height / 4) {
					fragment.saveNickName();
				}
			}
			fragment.selectedIndex = visibleBottom;
		}
	}

}
