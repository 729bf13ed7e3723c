/*
 * Redisplays the dog info on the owning DogSettingActivity whenever the widget dismiss callback
 * fires.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.DismissCallback;

class RefreshListener implements DismissCallback {
	final DogSettingActivity activity;
	RefreshListener(DogSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		// 检查身份认证
		activity.showDogInfo();
	}
}
