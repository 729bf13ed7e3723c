/*
 * Forecast callback that stores the new data on the loader and hands it to the loader's display
 * callback. It also saves the data, so the next load can show it at once.
 */
package com.daltadex.button.find;

import com.daltadex.button.account.WeatherPreferences;
import com.daltadex.button.network.WeatherData;
import com.daltadex.button.chat.ForecastListener;

/**
 * 温度读取
 * 
 */
class TemperatureLoadListener implements ForecastListener { // 温度更新

	final TemperatureLoader loader;

	TemperatureLoadListener(TemperatureLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onForecast(WeatherData data) {
		
		loader.temperatureInfo = data;
		loader.callback.onDataLoaded(loader.temperatureInfo); // 显示温度，时间，地址

		WeatherPreferences preferences = WeatherPreferences.getInstance();
		preferences.saveWeather(data);
	}
}
