/*
 * Two callbacks, one for a standby flag and one for automatic recording.
 */
package com.daltadex.button.tracking;

public interface TrackingModeListener {

	void onTrackingChanged(boolean standby);

	void onRecordingChanged(boolean recordingAuto);
}
