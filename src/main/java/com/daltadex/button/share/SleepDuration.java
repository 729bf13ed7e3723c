/*
 * Holds the whole hours and leftover minutes from splitDuration; the activity reference is only
 * stored here.
 */
package com.daltadex.button.share;

//时间封装类
class SleepDuration{
	int hours;
	int minutes;
	final ShareSleepActivity activity;
	
	SleepDuration(ShareSleepActivity activity){
	    this.activity = activity;
	}
}
