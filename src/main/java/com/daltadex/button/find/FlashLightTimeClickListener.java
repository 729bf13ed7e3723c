/*
 * Opens FlashTimeDialog preset with the device's current light duration, so the matching option is
 * preselected, and routes the chosen time to FlashLightTimeSelectedListener, which reaches the
 * activity through this listener.
 */
package com.daltadex.button.find;

import android.view.View;

/**
 * 手电筒点击事件监听
 */
class FlashLightTimeClickListener implements View.OnClickListener {
	
	final FlashLightActivity activity;
	
	FlashLightTimeClickListener(FlashLightActivity flashLightActivity) {
		activity = flashLightActivity;
	}
	
	@Override
	public void onClick(View v) {
		FlashTimeDialog dialog = new FlashTimeDialog(activity.getActivity(), activity.device.getLightTimeDuration());
		dialog.setTimeListener(new FlashLightTimeSelectedListener(this));
		dialog.show();
	}

}
