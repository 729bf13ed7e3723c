/*
 * Click listener that finishes TemperatureActivity, used for its back button.
 */
package com.daltadex.button.find;

import android.view.View;

/**
 * 点击事件——关闭按钮
 * 
 */
class TemperatureCloseListener implements View.OnClickListener {

	final TemperatureActivity activity;

	TemperatureCloseListener(TemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
