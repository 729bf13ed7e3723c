package com.daltadex.button.network;

import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one forecast for the fetcher's area on a background thread and reports it through the
 * fetcher's callback.
 */
class WeatherFetchThread extends Thread {

  final WeatherFetcher manager;

  WeatherFetchThread(WeatherFetcher manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    try {
      // find city id by area id.
      String cityId = WeatherUtils.findCityCode(manager.context, manager.areaId);
      // An unknown area reports null, which the callback treats as a failed load.
      if (StringLibrary.isEmpty(cityId)) {
        // return if not available.
        if (manager.callback != null) {
          manager.callback.onWeatherLoaded(null);
        }
        return;
      }

      // fetch to get the weather info.
      WeatherData weather = new WeatherData();
      String url = manager.fetchForecast(cityId, manager.forecastType);
      String result = manager.httpGet(url);
      // A null HTTP result reports null to the callback, which treats it as a failed load.
      if (result != null) {
        JSONObject weatherObject = new JSONObject(result);
        // Field "f" holds JSON as a string, so it is parsed a second time.
        String infoStr = weatherObject.getString("f");
        JSONObject infoObject = new JSONObject(infoStr);
        JSONArray forecastObj = infoObject.getJSONArray("f1");
        String updateTime = infoObject.getString("f0");

        // Only the first entry of "f1" is used; an empty array throws and lands in the catch
        // below.
        JSONObject currentForecast = (JSONObject) forecastObj.get(0);
        String dayTemperature = currentForecast.getString("fc");
        // Each value has a primary key and a fallback key that is read when the primary one is
        // empty.
        if (StringLibrary.isEmpty(dayTemperature)) {
          dayTemperature = currentForecast.getString("fd");
        }
        // wind direction.
        String windDirectionCode = currentForecast.getString("fe");
        if (StringLibrary.isEmpty(windDirectionCode)) {
          // wind direction.
          windDirectionCode = currentForecast.getString("ff");
        }
        // wind force.
        String windForceCode = currentForecast.getString("fg");
        if (StringLibrary.isEmpty(windForceCode)) {
          // wind force.
          windForceCode = currentForecast.getString("fh");
        }
        // weather name.
        String weatherCode = currentForecast.getString("fa");
        if (StringLibrary.isEmpty(weatherCode)) {
          // weather name.
          weatherCode = currentForecast.getString("fb");
        }

        weather.updateTime = updateTime;
        weather.areaId = manager.areaId;
        weather.temperature = dayTemperature;
        weather.windDirection = WeatherUtils.getWindDirection(windDirectionCode);
        weather.windForce = WeatherUtils.getWindForce(windForceCode);
        weather.weatherName = WeatherUtils.getWeatherName(weatherCode);
        if (manager.callback != null) {
          manager.callback.onWeatherLoaded(weather);
        }
      } else if (manager.callback != null) {
        manager.callback.onWeatherLoaded(null);
      }
    } catch (Exception e) {
      // Any parse or network failure is logged and reported to the callback as null.
      ServerLogger.error("天气数据读取错误", e);
      if (manager.callback != null) {
        manager.callback.onWeatherLoaded(null);
      }
    }
  }
}
