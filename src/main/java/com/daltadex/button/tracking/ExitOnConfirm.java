/*
 * Confirmation callback that finishes the activity only when the choice is 0; any other choice
 * leaves the activity open.
 */
package com.daltadex.button.tracking;

class ExitOnConfirm implements ConfirmCallback {

	final UniformFindActivity activity;

	ExitOnConfirm(UniformFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmed(int which) {
		if (which == 0) {
			activity.finish();
		}
	}
}
