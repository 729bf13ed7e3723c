/*
 * Refreshes the category fragment's selection once a wheel scroll ends; the start of a scroll is
 * ignored, so no update happens mid-scroll.
 */
package com.daltadex.button.info;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class DogCategoryWheelListener implements OnWheelScrollListener {
	
	final DogCategoryFragment fragment;
	
	DogCategoryWheelListener( DogCategoryFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollingStarted( WheelView wheel )
	{
		
	}
	
	@Override
	public void onScrollingFinished( WheelView wheel )
	{
		fragment.updateSelection();
	}
}
