/*
 * Handles Enter on its view. Key-down is consumed and does nothing; key-up saves the nickname,
 * sets selectedIndex to -1 and toggles the soft keyboard. Any other key returns false and is not
 * consumed.
 */
package com.daltadex.button.info;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
	EnterKeyListener(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean rs = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			activity.saveNickName();
			activity.selectedIndex = -1;
			InputMethodManager inputMgr = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			rs = true;
		}
		return rs;
	}
}
