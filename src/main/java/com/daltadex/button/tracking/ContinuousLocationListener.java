/*
 * Handles fixes from the continuous GPS and network updates. Each fix that
 * LocationTracker.acceptLocation passes goes to the handler as message 11. In paused or low-power
 * mode the updates stop right after that fix and restart later.
 */
package com.daltadex.button.tracking;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

import com.daltadex.button.support.ServerLogger;

class ContinuousLocationListener implements LocationListener {

	final LocationTracker tracker;

	ContinuousLocationListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (tracker.acceptLocation(location)) {
			// Cleared so that stop message 27 does not also report a buffered fix.
			tracker.lastLocation = null;
			tracker.handler.removeMessages(28);
			tracker.handler.removeMessages(26);
			// After a fix, paused mode stops updates and restarts them in 60 s and low power in 20
			// s. Normal mode keeps listening and restarts the 20 s accuracy window.
			if (tracker.paused) {
				tracker.handler.sendEmptyMessage(27);
				tracker.handler.sendEmptyMessageDelayed(26, 1000 * 60);
			} else if (tracker.lowPowerMode) {
				tracker.handler.sendEmptyMessage(27);
				tracker.handler.sendEmptyMessageDelayed(26, 1000 * 20);
			} else {
				tracker.lastFixTime = System.currentTimeMillis();
			}

			ServerLogger.warn("last location Accuracy = " + location.getAccuracy());
			Message msg = tracker.handler.obtainMessage(11, tracker.locationType, 0);
			msg.obj = location;
			msg.sendToTarget();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		ServerLogger.info("onStatusChanged!");
	}

	@Override
	public void onProviderEnabled(String provider) {
		ServerLogger.info("onProviderEnabled!");
	}

	@Override
	public void onProviderDisabled(String provider) {
		ServerLogger.info("onProviderDisabled!");
	}

}
