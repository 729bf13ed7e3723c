/*
 * Saves one weather report to the "weather_pref" shared preferences and restores it, key by key.
 * saveWeather and loadWeather must use the same key for each field, so a field added to one needs
 * the same key in the other. getInstance shares one lazily created instance, though the public
 * constructor can build others over the same file.
 */
package com.daltadex.button.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltadex.button.MainApplication;
import com.daltadex.button.network.WeatherData;

public class WeatherPreferences {
    private static WeatherPreferences instance;
    private SharedPreferences prefs;

    public WeatherPreferences(Context ctx) {
        prefs = ctx.getSharedPreferences("weather_pref", Context.MODE_PRIVATE);
    }

    public static WeatherPreferences getInstance() {
        if (instance == null) {
            Context appContext = MainApplication.getAppContext();
            instance = new WeatherPreferences(appContext);
        }

        return instance;
    }

    public void saveWeather(WeatherData weather) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The "city" key holds the area id; the city code has its own key.
            editor.putString("city", weather.areaId);
            editor.putString("city_code", weather.cityCode);
            editor.putString("date", weather.date);
            editor.putString("week", weather.week);
            editor.putString("temperature", weather.temperature);
            editor.putString("weather", weather.weatherName);
            editor.putString("wind", weather.windForce);
            editor.putString("wind_direction", weather.windDirection);
            editor.putString("publish_time", weather.updateTime);
            editor.commit();
        }
    }

    public WeatherData loadWeather() {
        // Returns null only when prefs is null; when no report was saved, every field is an empty
        // string rather than null.
        WeatherData weather = null;
        if (prefs != null) {
            weather = new WeatherData();
            weather.areaId = prefs.getString("city", "");
            weather.cityCode = prefs.getString("city_code", "");
            weather.date = prefs.getString("date", "");
            weather.week = prefs.getString("week", "");
            weather.temperature = prefs.getString("temperature", "");
            weather.weatherName = prefs.getString("weather", "");
            weather.windForce = prefs.getString("wind", "");
            weather.windDirection = prefs.getString("wind_direction", "");
            weather.updateTime = prefs.getString("publish_time", "");
        }

        return weather;
    }
}
