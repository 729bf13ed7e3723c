/*
 * Redraws the dog info on the owning DogSettingActivity each time the dialog it is registered on
 * is dismissed, whatever closed it.
 */
package com.daltadex.button.info;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener{
	final DogSettingActivity activity;
	DialogDismissListener(DogSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// 检查身份认证
		activity.showDogInfo();
	}
}
