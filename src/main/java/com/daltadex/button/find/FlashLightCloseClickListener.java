/*
 * Closes the flashlight screen by finishing FlashLightActivity when the close button is clicked.
 */
package com.daltadex.button.find;

import android.view.View;

/**
 * 点击关闭按钮手电筒页面
 */
class FlashLightCloseClickListener implements View.OnClickListener {
	
	final FlashLightActivity activity;

	FlashLightCloseClickListener(FlashLightActivity flashLightActivity) {
		activity = flashLightActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
