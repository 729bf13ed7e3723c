/*
 * On dismiss, shows authentication progress only when bindFlag is set, which AuthCodeCallback does
 * when a code is entered.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.DismissCallback;

class DogSettingCompleteListener implements DismissCallback {
	DogSettingCompleteListener(DogSettingActivity activity) {

		this.activity = activity;
	}

	final DogSettingActivity activity;

	@Override
	public void onDismiss() {

		if (activity.bindFlag) {

			activity.showAuthenProgress();
		}
	}
}
