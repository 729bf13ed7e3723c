/*
 * Builds chat strings from the app's string resources. The greeting depends on whether DogManager
 * knows the dog id. The weather tip comes from matching the weather name against resource strings
 * and, for sunny or cloudy weather, the temperature.
 */
package com.daltadex.button.chat;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.network.WeatherData;

public class ChatTips {
	public static String getFirstRunHello() {
		return getString2(R.string.first_run_hello);
	}
	
	/**
	 * Uses the application context, so no activity is needed.
	 */
	private static String getString2(int resID) {
		return MainApplication.getAppContext().getResources().getString(resID);
	}
	
	public static String getGreeting(long dogId) {
		if (DogManager.getInstance().findDogById(dogId) == null) {
			return getString2(R.string.go_to_bind);
		} else {
			return getString2(R.string.hello_master);
		}
	}
	
	public static String getDefaultName(long dogId) {
		return null;
	}
	
	public static String getWeatherTip(WeatherData weatherData) {
		String text = weatherData.weatherName;
		String tip = null;
		// A temperature that is not an integer string throws NumberFormatException here, before
		// any name is matched.
		int temp = Integer.valueOf(weatherData.temperature);
		// Exact matches for light rain and light snow come before the broader contains checks;
		// otherwise light rain would get the rain tip.
		if (text.equals(getString2(R.string.light_rain))) {
			tip = getString2(R.string.light_rain_tip);
		} else if (text.contains(getString2(R.string.rain))) {
			tip = getString2(R.string.rain_tip);
		} else if (text.equals(getString2(R.string.light_snow))) {
			tip = "";
		} else if (text.contains(getString2(R.string.snow))) {
			tip = getString2(R.string.snow_tip);
		} else if (text.contains(getString2(R.string.haze))) {
			tip = getString2(R.string.haze_tip);
		} else if (text.equals(getString2(R.string.sunny))) {
			// Only 19 to 27 gives the cool tip and 36 or more the hot tip; 30 leaves tip null.
			if (temp > 18 && temp < 28) {
				tip = getString2(R.string.sunny_cool_tip);
			} else if (temp > 35) {
				tip = getString2(R.string.sunny_hot_tip);
			}
		} else if (text.equals(getString2(R.string.cloudy))) {
			if (temp > 18 && temp < 28) {
				tip = getString2(R.string.cloudy_cool_tip);
			} else if (temp > 35) {
				tip = getString2(R.string.cloudy_hot_tip);
			}
		}

		// This is null when no branch matched.
		return tip;
	}	
}
