/*
 * Turns a loaded forecast into one line of the form area, weather name, temperature with ℃, wind
 * direction, wind force. It posts that line to the weather text view so the view's thread applies
 * it. A null result shows nothing.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.network.WeatherCallback;
import com.daltadex.button.network.WeatherData;

class ForecastCallback implements WeatherCallback {

	final RegeocodeListener owner;

	ForecastCallback(RegeocodeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onWeatherLoaded(WeatherData weatherData) {
		if (weatherData == null) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(String.format("%s, %s, %s℃, %s, %s", weatherData.areaId,
				weatherData.weatherName, weatherData.temperature, weatherData.windDirection, weatherData.windForce));

		// The path runs through RegeocodeListener's owner, the TrackingDeviceListener, to reach
		// its activity.
		owner.owner.activity.weatherText.post(new ForecastTextUpdater(this,
				buffer.toString()));
	}
}
