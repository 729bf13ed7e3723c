/*
 * Receives results from TrackingHandler on its thread. onTip gets a type, 1 or 2 in the shown
 * calls, and either a string resource id or 0.
 */
package com.daltadex.button.tracking;

import android.location.Location;

public interface TrackingCallback {

	void onPosition(int latitude, int longitude);

	void onLocation(Location location, int locationType);

	void onPowerLevel(int power);

	void onDeviceInfo(int voltage, int temperature);

	void onSignal(int type, int rssi);

	void onTip(int type, int resId);

	void onDeviceDisconnected();

	void onAgpsProgress(int progress);
}
