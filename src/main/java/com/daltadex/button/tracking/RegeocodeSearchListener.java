/*
 * Handles reverse-geocode results started by WirelessControllerHandler. When an address comes
 * back, it takes the city and requests a forecast for it, and WeatherResultHandler receives the
 * result. Forward geocode results are ignored.
 */
package com.daltadex.button.tracking;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.daltadex.button.network.WeatherFetcher;

class RegeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
	final WirelessControllerHandler owner;

	RegeocodeSearchListener(WirelessControllerHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int code) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
		// A null result or null address requests nothing. The code argument is not looked at.
		if (result != null && result.getRegeocodeAddress() != null) {
			String city = result.getRegeocodeAddress().getCity();
			WeatherFetcher fetcher = new WeatherFetcher();
			fetcher.setRequest(city, "forecast_v", new WeatherResultHandler(this));
		}
	}
}
