/*
 * Callback through which MonitorModeListener reports the switch state, the picked mode index and
 * the distance.
 */
package com.daltadex.button.tracking;

public interface MonitorStateListener {
	public void onStateChanged(boolean isMonitoring, int mode, int distance);
}
