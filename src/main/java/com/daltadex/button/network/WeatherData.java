package com.daltadex.button.network;

/**
 * One day's forecast for a place, as WeatherFetchThread reads it and WeatherPreferences keeps it.
 */
public class WeatherData {
	/** The place the forecast is for: the city name it was requested with. */
	public String areaId;
	/**
	 * This is separate from areaId, which holds the city name.
	 */
	public String cityCode;
	public String date;
	public String week;
	/** Degrees Celsius, an integer text. */
	public String temperature;
	/** The weather in words, e.g. "晴". */
	public String weatherName;
	public String windDirection;
	public String windForce;
	/** When the forecast was published, "yyyyMMddHHmm". */
	public String updateTime;
}
