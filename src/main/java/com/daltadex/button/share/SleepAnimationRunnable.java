/*
 * Runs once after ShareSleepActivity fills its views. It counts the total sleep figures up from 0
 * with CountAnimation, and the split total decides which fields are shown.
 */
package com.daltadex.button.share;

import android.view.View;

class SleepAnimationRunnable implements Runnable {
    final ShareSleepActivity activity;
    
    SleepAnimationRunnable(ShareSleepActivity activity){
        this.activity = activity;
    }
	@Override
	public void run() {
		SleepDuration duration = activity.splitDuration(activity.sleepTotalSeconds);
    	// At one hour or more, both hours and minutes are shown and counted up; 5430 seconds
    	// counts to 1 and 30.
    	if(duration.hours>0){
    		activity.sleepHourText.setVisibility(View.VISIBLE);
    		activity.timeHourText.setVisibility(View.VISIBLE);
    		activity.sleepMinuteText.setVisibility(View.VISIBLE);
    		activity.timeMinuteText.setVisibility(View.VISIBLE);
    		new CountAnimation(activity.sleepHourText).startCount(0, duration.hours);
			new CountAnimation(activity.sleepMinuteText).startCount(0, duration.minutes);
    	}else if(duration.hours == 0 && duration.minutes != 0){
    		activity.sleepHourText.setVisibility(View.GONE);
    		activity.timeHourText.setVisibility(View.GONE);
    		activity.sleepMinuteText.setVisibility(View.VISIBLE);
    		activity.timeMinuteText.setVisibility(View.VISIBLE);
    		new CountAnimation(activity.sleepMinuteText).startCount(0, duration.minutes);
    	}
	}
}
