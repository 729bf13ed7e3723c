/*
 * Applies a confirmed flashlight time to the activity. It stores the new duration in milliseconds
 * and resets the open time to now, so the countdown is measured from this moment. It then restarts
 * or stops the countdown thread.
 */
package com.daltadex.button.find;

import com.daltadex.button.R;

/**
 * 自定义时间监听器
 */
class FlashLightTimeSelectedListener implements ElapsedListener {
    
	final FlashLightTimeClickListener clickListener;
	
	FlashLightTimeSelectedListener(FlashLightTimeClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
    @Override
	public void onElapsed(long time) {
    	clickListener.activity.device.setLightTimeDuration(time);
    	clickListener.activity.device.setLightOpenTime(System.currentTimeMillis());
    	// Zero means the light was switched off, so only the closed label is shown and the running
    	// countdown stops.
    	if (time == 0) {
    		clickListener.activity.timeSubTitle.setText(R.string.flash_close);
    		clickListener.activity.lightThread.stopCountdown();
    	} else {
    		clickListener.activity.lightThread.stopCountdown();
    		// A finished Java Thread cannot be started again, so each new duration gets a fresh
    		// FlashLightCountdownThread after the old one is told to stop.
    		clickListener.activity.lightThread = new FlashLightCountdownThread(clickListener.activity);
    		clickListener.activity.lightThread.start();
    	}
    }
}
