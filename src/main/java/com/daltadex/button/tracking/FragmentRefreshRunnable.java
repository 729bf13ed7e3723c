/*
 * A Runnable whose only job is to call the fragment's startAboutTask.
 */
package com.daltadex.button.tracking;

class FragmentRefreshRunnable implements Runnable {
	final UniformFindFragment fragment;

	FragmentRefreshRunnable(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.startAboutTask();
	}
}
