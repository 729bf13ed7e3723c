/*
 * Takes the first location fix for LocationTracker: stores the latitude and longitude, stops
 * further updates, and posts 3 or 6 depending on the tracker's mode.
 */
package com.daltadex.button.chat;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
	final LocationTracker tracker;
	
	LocationUpdateListener(LocationTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if (location.getProvider().equalsIgnoreCase(
				LocationManager.GPS_PROVIDER)) {
		}
		// The coordinates are written before the message is posted, so the geocode step reads this
		// fix.
		tracker.latitude = location.getLatitude();
		tracker.longitude = location.getLongitude();
		// Removing updates at the first fix means each start yields a single fix.
		tracker.locationManager.removeUpdates(tracker.locationListener);
		// In any other mode the fix is stored but nothing is posted.
		if (tracker.mode == 11) {
			tracker.handler.sendEmptyMessage(3);
		} else if (tracker.mode == 22) {
			tracker.handler.sendEmptyMessage(6);
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		// Turning off any provider except GPS stops all updates, unless GPS is still on.
		if (!provider.equals(LocationManager.GPS_PROVIDER)
				&& !tracker.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			tracker.locationManager.removeUpdates(tracker.locationListener);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}	
}
