/*
 * Runs the location and weather steps on the tracker's handler: 1 and 2 stop and start updates, 3
 * and 6 start reverse geocoding, and 4 and 5 deliver a forecast.
 */
package com.daltadex.button.chat;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.network.WeatherData;

class LocationHandler extends Handler {
	final LocationTracker tracker;
	
	LocationHandler(LocationTracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {		
		case 1:
			tracker.stopLocationUpdates();
			break;
		case 2:
			tracker.startLocationUpdates();
			break;
		case 4:
			tracker.listener.onForecastUpdate((WeatherData) msg.obj);
			break;
		case 5:
			tracker.callback.onForecast((WeatherData) msg.obj);
			break;
		case 6:
			tracker.reverseGeocodeForCallback();
			break;
		case 3:
			// Message 3 geocodes only while this flag is set; it is cleared after the first time.
			if (tracker.needsGeocode) {
				tracker.reverseGeocodeForListener();
				tracker.needsGeocode = false;
			}
			break;
		}
		
	}
}
