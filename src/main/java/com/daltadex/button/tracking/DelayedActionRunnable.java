/*
 * After a delay, runs the trajectory action picked by id: close ends replay and clears the track,
 * current replays the live track, and any other id stops replay.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;

class DelayedActionRunnable implements Runnable {
	private final int actionId;
	final TrackingResultListener owner;

	DelayedActionRunnable(TrackingResultListener owner, int actionId) {
		this.owner = owner;
		this.actionId = actionId;
	}

	@Override
	public void run() {
		// This is cleared first, so only the item_current branch leaves the trajectory marked
		// active.
		owner.fragment.trajectoryActive = false;
		if (actionId == R.id.item_close) {
			owner.fragment.amapFragment.stopReplay();
			owner.fragment.amapFragment.clearTrack();
		} else if (actionId == R.id.item_current) {
			owner.fragment.amapFragment.clearTrack();
			owner.fragment.trajectoryActive = true;
			// If replay is already running, only the mode is switched to 1; otherwise replay
			// starts in mode 1.
			if (owner.fragment.amapFragment.isReplayMode())
				owner.fragment.amapFragment.setMode(1);
			else
				owner.fragment.amapFragment.startReplay(1);
			if (!owner.fragment.recording) {
				owner.fragment.toast.setText(R.string.toast_dog_no_location);
				owner.fragment.toast.show();
			}
		} else {
			owner.fragment.amapFragment.stopReplay();
		}
	}
}
