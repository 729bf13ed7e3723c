/*
 * Receives the forecasts that LocationHandler delivers for message 4.
 */
package com.daltadex.button.chat;

import com.daltadex.button.network.WeatherData;

public interface ForecastUpdateListener {
	public void onForecastUpdate(WeatherData weather);
}
