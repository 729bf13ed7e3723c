/*
 * Handles the Enter key for the nickname: on key release it saves the nickname, resets the
 * fragment's layout marker and toggles the soft keyboard.
 */
package com.daltadex.button.info;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 监听按键盘的回车事件
 *
 */
class ImeKeyListener implements View.OnKeyListener {

	final MeFragment fragment;

	ImeKeyListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// The Enter key-down is consumed without acting, so the save runs once per press, on
			// release.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			fragment.saveNickName();

			// Setting selectedIndex to -1 makes KeyboardLayoutListener skip its save on the next
			// layout pass.
			fragment.selectedIndex = -1;

			InputMethodManager imm = (InputMethodManager) fragment.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			handled = true;
		}
		return handled;
	}
}
