/*
 * Callback that receives loaded weather data for display.
 */
package com.daltadex.button.find;

import com.daltadex.button.network.WeatherData;

/**
 * 温度回调接口定义
 * 
 */
public interface TemperatureDataListener {
	abstract void onDataLoaded(WeatherData data);
}
