/*
 * After a settings widget is dismissed, redisplays and syncs the dog info and reloads its avatar.
 * It then broadcasts event 3 carrying the dog id cast to int.
 */
package com.daltadex.button.info;

import com.daltadex.button.EventCenter;
import com.daltadex.button.widget.DismissCallback;

class SettingChangeListener implements DismissCallback {
	final DogSettingActivity activity;
	SettingChangeListener(DogSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		// 检查身份认证
		activity.showDogInfo();
		activity.syncDogInfo(false);
		activity.loadAvatar();
		// 发送事件
		EventCenter.sendEvent(3,
				(int)activity.dogId);
	}
	}
