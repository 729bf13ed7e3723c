/*
 * Saves the map's current track, then notifies the trajectory view only if a track was saved and
 * that view exists.
 */
package com.daltadex.button.tracking;

class DeferredRefreshTask implements Runnable {
	final UniformFindFragment fragment;

	DeferredRefreshTask(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		boolean has_track = fragment.amapFragment.saveTrack();
		if (has_track && fragment.trajectoryFragment != null)
			fragment.trajectoryFragment.onTrackSaved();
	}
}
