/*
 * Gets one location fix, reverse geocodes it to a city and passes that city's forecast to a
 * callback. startTracking sets mode 22, gets the LocationManager and posts 2 to start network and
 * GPS updates. The first fix stores the coordinates, removes the updates and posts 6. That leads
 * to NetworkRegeocodeListener, a forecast fetch, and message 5 to the callback. Message 1, posted
 * 15 seconds after updates start, removes the updates if no fix has come in.
 */
package com.daltadex.button.chat;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class LocationTracker {
	LocationManager locationManager;

	/**
	 * 11 sends a fix on to message 3 and 22 to message 6.
	 */
	int mode;
	/**
	 * Cleared after message 3's first geocode, so later fixes do not repeat it.
	 */
	boolean needsGeocode = true;
	Handler handler;
	ForecastUpdateListener listener;
	ForecastListener callback;
	boolean timedOut = false;
	Context context;
	
	double latitude;
	double longitude;
	
	/**
	 * The same instance is used to register and to remove updates, because removal matches by
	 * listener.
	 */
	LocationListener locationListener = new LocationUpdateListener(this);
	
	public LocationTracker(Context context) {
		handler = new LocationHandler(this);
		this.context = context;
		needsGeocode = true;
	}
	
	final void reverseGeocodeForListener() {
		GeocodeSearch geocoderSearch = new GeocodeSearch(context);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		// The query treats the stored latitude and longitude as GPS coordinates.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.GPS);
		geocoderSearch.setOnGeocodeSearchListener(new CityRegeocodeListener(this));
		geocoderSearch.getFromLocationAsyn(query);		
	}
	
	final void reverseGeocodeForCallback() {
		GeocodeSearch geocoderSearch = new GeocodeSearch(context);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.GPS);
		geocoderSearch.setOnGeocodeSearchListener(new NetworkRegeocodeListener(this));
		geocoderSearch.getFromLocationAsyn(query);				
	}
	
	public void startLocationUpdates() {
		// Clears any earlier registration, then asks both providers for updates every 1000 ms or
		// every 1 m moved.
		locationManager.removeUpdates(locationListener);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				1000, 1, locationListener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				1000, 1, locationListener);
		timedOut = false;
		// After 15 s, message 1 stops the updates in case no fix has already removed them.
		handler.sendEmptyMessageDelayed(1, 15000);
	}
	
	public void startTracking(ForecastListener callback) {
		mode = 22;
		this.callback = callback;
		// startLocationUpdates uses this manager without a null check, so it must be set before
		// message 2 runs.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		handler.sendEmptyMessage(2);		
	}

	public void stopLocationUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}
}
