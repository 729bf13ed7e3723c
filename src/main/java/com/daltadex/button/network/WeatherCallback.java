package com.daltadex.button.network;

/**
 * Receives the result of a weather load.
 */
public interface WeatherCallback {

  /**
   * called when weather info loaded.
   * @param weather if NULL, fail to load.
   */
  public void onWeatherLoaded(WeatherData weather);
}
