/*
 * Runnable whose only job is to call the activity's showAboutPage, for callers that take a task
 * rather than a direct call.
 */
package com.daltadex.button.tracking;

class ActivityRefreshTask implements Runnable {

	final UniformFindActivity activity;

	ActivityRefreshTask(UniformFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showAboutPage();
	}
}
