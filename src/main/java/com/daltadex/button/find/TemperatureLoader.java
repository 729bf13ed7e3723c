/*
 * Loads weather for display in two steps. load first delivers saved weather, then starts a
 * LocationTracker whose forecast arrives through TemperatureLoadListener and is delivered and
 * saved. The callback can therefore fire twice, once with saved data and once with fresh data.
 */
package com.daltadex.button.find;

import android.content.Context;

import com.daltadex.button.account.WeatherPreferences;
import com.daltadex.button.network.WeatherData;
import com.daltadex.button.chat.LocationTracker;

/**
 * 温度加载对象
 * 
 */
public class TemperatureLoader {

	private Context context;
	TemperatureDataListener callback;
	WeatherData temperatureInfo;

	public TemperatureLoader(Context context) {
		this.context = context;
	}

	/**
	 * 加载温度信息
	 * 
	 * @param callback
	 *            回调接口
	 */
	public void load(TemperatureDataListener callback) {
		this.callback = callback;
		// 读取本地保存的天气信息
		WeatherPreferences preferences = WeatherPreferences.getInstance(); 
		WeatherData data = preferences.loadWeather();
		
		// Saved data is shown only when area, temperature and update time are all non-empty.
		if (null != data && !"".equals(data.areaId) && !"".equals(data.temperature)
				&& !"".equals(data.updateTime)) {
			// 温度数据不为空，显示温度内容
			callback.onDataLoaded(data);
		}
		
		LocationTracker locationTracker = new LocationTracker(context);
		locationTracker.startTracking(new TemperatureLoadListener(this));
	}
}
