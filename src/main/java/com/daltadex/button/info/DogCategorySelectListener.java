/*
 * Records the page the grid reports as selected into fragment.selectedIndex, which the confirm
 * listener reads to pick the breed.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.PageSelectListener;

class DogCategorySelectListener implements PageSelectListener {
	
	final DogCategoryFragment fragment;
	
	DogCategorySelectListener( DogCategoryFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected( int which )
	{
		fragment.selectedIndex = which;
	}
	
}
