package com.amap.api.services.geocoder;

import java.io.IOException;

/**
 * Part of the stand-in for the AMap geocoder.
 *
 * Answers one reverse-geocoding query on the main thread: code 0 with the nearest city of
 * {@link CityTable}, or {@link GeocodeSearch#ERROR_NO_POINT} and no result when the query gives
 * no point.
 */
class RegeocodeTask implements Runnable {
	final GeocodeSearch search;
	final RegeocodeQuery query;

	RegeocodeTask(GeocodeSearch search, RegeocodeQuery query) {
		this.search = search;
		this.query = query;
	}

	@Override
	public void run() {
		GeocodeSearch.OnGeocodeSearchListener listener = search.listener;
		if (listener == null) {
			return;
		}
		if (query == null || query.point == null) {
			listener.onRegeocodeSearched(null, GeocodeSearch.ERROR_NO_POINT);
			return;
		}
		String city;
		try {
			city = CityTable.nearest(search.context, query.point.getLatitude(), query.point.getLongitude());
		} catch (IOException e) {
			throw new IllegalStateException("res/raw/sdk_cities.txt unreadable", e);
		}
		listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(city)), 0);
	}
}
