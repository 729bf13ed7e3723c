/*
 * Handles a pick from the monitor mode list and then tells the host, if one is set, the switch
 * state, the index and the distance. Index 0 records the switch state as pending and makes the
 * current progress the saved one. Index 1 restarts monitoring and resets the text colors. Other
 * indexes change nothing.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.OnItemClickListener;

class MonitorModeListener implements OnItemClickListener {
	
	final MonitorFragment fragment;
	private final String unit;
	
	MonitorModeListener(MonitorFragment fragment, String unit) {
		this.fragment = fragment;
		this.unit = unit;
	}
	
	@Override
	public void onItemClick(int index) {
		final int value;
		switch (index) {
		case 0:
			fragment.pendingMonitoring = fragment.alarmSwitch.isChecked();
			fragment.savedProgress = fragment.initialProgress;
			fragment.distanceValueText.setText((fragment.savedProgress * fragment.defaultDistance)
					+ unit);
			value = fragment.initialProgress * fragment.defaultDistance;
			break;
		case 1:
			fragment.restartMonitoring();
			fragment.applyTextColors(false);
			value = fragment.initialProgress * fragment.defaultDistance;
			break;
		default:
			value = fragment.initialProgress * fragment.defaultDistance;
			break;
		}
		// Every index reports the same distance, initialProgress times defaultDistance; for
		// example, progress 20 with defaultDistance 10 gives 200.
		if (null != fragment.host) {
			fragment.host.onStateChanged(fragment.alarmSwitch.isChecked(), index, 
					value);
		}
	}
}
