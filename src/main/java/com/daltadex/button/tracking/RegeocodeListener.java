/*
 * Receives the reverse geocode started in TrackingDeviceListener.onLocation. It takes the city
 * from the address and asks WeatherFetcher for a forecast, which ForecastCallback then formats and
 * shows. Forward geocode results and the result code are ignored.
 */
package com.daltadex.button.tracking;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.daltadex.button.network.WeatherCallback;
import com.daltadex.button.network.WeatherFetcher;

class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

	final TrackingDeviceListener owner;

	RegeocodeListener(TrackingDeviceListener owner) {
		this.owner = owner;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int arg1) {
		// A missing result or address ends the chain here. No weather appears, and because the
		// weather text stays hidden, the next location update starts another lookup.
		if (regeocodeResult == null
				|| regeocodeResult.getRegeocodeAddress() == null) {
			return;
		}
		RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
		String cityName = address.getCity();
		WeatherFetcher weatherFetcher = new WeatherFetcher();
		WeatherCallback callback = new ForecastCallback(this);

		weatherFetcher.setRequest(cityName, "forecast_v", callback);
	}
}
