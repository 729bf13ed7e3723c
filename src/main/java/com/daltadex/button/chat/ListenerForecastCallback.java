/*
 * Posts a non-null forecast to the tracker's handler as message 4, so the ForecastUpdateListener
 * is called on that handler's thread.
 */
package com.daltadex.button.chat;

import com.daltadex.button.network.WeatherCallback;
import com.daltadex.button.network.WeatherData;

class ListenerForecastCallback implements WeatherCallback {
	final CityRegeocodeListener outer;
	
	ListenerForecastCallback(CityRegeocodeListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onWeatherLoaded(WeatherData weather) {
		if (weather != null) {
			outer.tracker.handler.obtainMessage(4, weather).sendToTarget();
		}
	}
}
