/*
 * A Runnable that calls fragment.updateSelection when run, so the refresh can be passed to any
 * code that executes Runnables.
 */
package com.daltadex.button.info;

class DogCategoryRefreshTask implements Runnable {
	
	final DogCategoryFragment fragment;
	
	DogCategoryRefreshTask( DogCategoryFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.updateSelection();	
	}
	
}
