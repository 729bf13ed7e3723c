/*
 * Takes the city from a reverse-geocode result and requests its forecast from WeatherFetcher.
 * NetworkForecastCallback posts the result to the tracker's handler as message 5, which passes it
 * to the startTracking callback.
 */
package com.daltadex.button.chat;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.daltadex.button.network.WeatherFetcher;

class NetworkRegeocodeListener implements OnGeocodeSearchListener {
	final LocationTracker tracker;
	
	NetworkRegeocodeListener(LocationTracker tracker) {
		this.tracker = tracker;
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (result != null && result.getRegeocodeAddress() != null) {
			String city = result.getRegeocodeAddress()
					.getCity();
			WeatherFetcher fetcher = new WeatherFetcher();
			fetcher.setRequest(city, "forecast_v", new NetworkForecastCallback(this));
		}
	}
}
