/*
 * Formats a forecast as city, weather, temperature in ℃, wind direction and wind force. It then
 * posts the text to the weather view through WeatherTextUpdater. Null data posts nothing.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.network.WeatherCallback;
import com.daltadex.button.network.WeatherData;

class WeatherResultHandler implements WeatherCallback {
	final RegeocodeSearchListener owner;

	WeatherResultHandler(RegeocodeSearchListener owner) {
		this.owner = owner;
	}

	@Override
	public void onWeatherLoaded(WeatherData data) {
		if (data != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(String.format("%s, %s, %s℃, %s, %s", data.city, data.weather, data.temperature, data.windDirection, data.windForce));
			owner.owner.fragment.weatherText.post(new WeatherTextUpdater(this, sb.toString()));
		}
	}
}
