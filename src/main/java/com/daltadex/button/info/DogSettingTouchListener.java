/*
 * Forwards every touch on the view to the activity's touchDragHelper; its return value decides
 * whether Android treats the event as consumed.
 */
package com.daltadex.button.info;

import android.view.MotionEvent;
import android.view.View;

class DogSettingTouchListener implements View.OnTouchListener {
	
	final DogSettingActivity activity;
	
	DogSettingTouchListener( DogSettingActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		return activity.touchDragHelper.handleTouch( event );
	}	
	
};
