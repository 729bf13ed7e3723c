/*
 * Handles fixes from a one-shot location request: the first fix that acceptLocation passes ends
 * the request early and is reported as message 11.
 */
package com.daltadex.button.tracking;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

import com.daltadex.button.support.ServerLogger;

class SingleLocationListener implements LocationListener {

	final LocationTracker tracker;

	SingleLocationListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (tracker.acceptLocation(location)) {
			// Clearing lastLocation keeps stop message 24 from reporting a second fix. Removing
			// the pending 24 cancels the 30 s timeout, and the new 24 stops updates before the
			// result is handled.
			tracker.lastLocation = null;
			tracker.handler.removeMessages(24);
			tracker.lastFixTime = System.currentTimeMillis();
			tracker.handler.sendEmptyMessage(24);

			ServerLogger.warn("only once last location Accuracy = " + location.getAccuracy());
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
