/*
 * Handles a pick from the trajectory mode list and then sends the selected day's tracks to the
 * fragment's listener. Index 0 keeps the switch state as pending and the selected day as the
 * default, and marks the result as a refresh. Index 1 schedules a refresh. Other indexes do
 * neither.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;
import com.daltadex.button.database.TrackDao;
import com.daltadex.button.widget.OnItemClickListener;
import com.daltadex.library.utils.DateLibrary;

import java.util.List;

class TrajectoryModeListener implements OnItemClickListener {
	
	final TrajectoryFragment fragment;
	
	TrajectoryModeListener(TrajectoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(int index) {
		boolean refresh = false;
		switch (index) {
		case 0:
			fragment.footprintPending = fragment.footprintSwitch.isChecked();
			fragment.defaultItem = fragment.selectedItem;
			refresh = true;
			break;
		case 1:
			fragment.scheduleRefresh();
			break;
		}
		
		// Stays null, and is passed on as null, when selectedItem is none of the three day ids.
		List blocks = null;
		
		switch (fragment.selectedItem) {
		case R.id.item_today:
			TrackDao trackDao = TrackDao.getInstance();
			// Only today's list is re-read from TrackDao on each call; the other two days use
			// whatever the array already holds.
			fragment.dayTrajectories[0] = trackDao.listTracksByDate(DateLibrary.getYMD());
			blocks = fragment.dayTrajectories[0];
			break;
		case R.id.item_yestoday:
			blocks = fragment.dayTrajectories[1];
			break;
		case R.id.item_before_yestoday:
			blocks = fragment.dayTrajectories[2];
			break;
		}
		
		if (null != fragment.listener) {
			fragment.listener.onTrajectoryLoaded(fragment.footprintSwitch.isChecked(), refresh, blocks, 
					fragment.selectedItem);
		}
	}
}
