/*
 * Click listener that finishes LightLevelActivity when the close button is tapped.
 */
package com.daltadex.button.find;

import android.view.View;

/**
 * 关闭按钮点击监听
 * 
 */
class LightLevelCloseListener implements View.OnClickListener {

	final LightLevelActivity activity;

	LightLevelCloseListener(LightLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
