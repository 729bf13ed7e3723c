/*
 * A Runnable that reloads the category screen's categories each time it runs.
 */
package com.daltadex.button.firstrun;

class CategoryRefreshTask implements Runnable {
	final CategoryActivity activity;

	CategoryRefreshTask(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCategories();
	}
}
