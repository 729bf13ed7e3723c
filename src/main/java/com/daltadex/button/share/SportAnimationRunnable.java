/*
 * Runs once after ShareSportActivity fills its views. It counts the total exercise figures up from
 * 0 with CountAnimation, and the split total decides which fields are shown.
 */
package com.daltadex.button.share;

import android.view.View;

class SportAnimationRunnable implements Runnable {
    final ShareSportActivity activity;
    
    SportAnimationRunnable(ShareSportActivity activity){
        this.activity = activity;
    }
	@Override
	public void run() {
		SportDuration duration = activity.splitDuration(activity.sportTotalSeconds);
    	// At one hour or more, both hours and minutes are shown and counted up; 5430 seconds
    	// counts to 1 and 30.
    	if(duration.hours>0){
    		activity.sportHourText.setVisibility(View.VISIBLE);
    		activity.timeHourText.setVisibility(View.VISIBLE);
    		activity.sportMinuteText.setVisibility(View.VISIBLE);
    		activity.timeMinuteText.setVisibility(View.VISIBLE);
    		new CountAnimation(activity.sportHourText).startCount(0, duration.hours);
			new CountAnimation(activity.sportMinuteText).startCount(0, duration.minutes);
    	}else if(duration.hours == 0 && duration.minutes != 0){
    		activity.sportHourText.setVisibility(View.GONE);
    		activity.timeHourText.setVisibility(View.GONE);
    		activity.sportMinuteText.setVisibility(View.VISIBLE);
    		activity.timeMinuteText.setVisibility(View.VISIBLE);
    		new CountAnimation(activity.sportMinuteText).startCount(0, duration.minutes);
    	}
	}
}
