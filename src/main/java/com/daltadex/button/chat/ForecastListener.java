/*
 * Receives the weather fetched for a request started through LocationTracker.startTracking.
 */
package com.daltadex.button.chat;

import com.daltadex.button.network.WeatherData;

public interface ForecastListener {
	public void onForecast(WeatherData weather);
}
