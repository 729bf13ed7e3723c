/*
 * Holds the whole hours and leftover minutes from splitDuration; the activity reference is only
 * stored here.
 */
package com.daltadex.button.share;

//时间封装类
class SportDuration{
	int hours;
	int minutes;
	final ShareSportActivity activity;
	
	SportDuration(ShareSportActivity activity){
	    this.activity = activity;
	}
}
