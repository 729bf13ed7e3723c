/*
 * Restores footprintShown from footprintPending and the selected day from defaultItem, then has
 * the fragment select that day again.
 */
package com.daltadex.button.tracking;

class TrajectoryRestoreRunnable implements Runnable {
	
	final TrajectoryFragment fragment;
	
	TrajectoryRestoreRunnable(TrajectoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.footprintShown = fragment.footprintPending;
		fragment.selectedItem = fragment.defaultItem;
		fragment.selectItem(fragment.selectedItem);
	}
}
