/*
 * Static helpers that turn forecast codes into display text and a city name into a city code.
 * Weather, wind direction and wind force codes arrive as numeric strings. They index
 * WeatherTypeMap or one of the two ten-entry arrays.
 */
package com.daltadex.button.network;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class WeatherUtils {
	
	private static String[] windForceLevels = new String[] {
		"微风", "3-4级", "4-5级", "5-6级", "6-7级", "7-8级",
		"8-9级", "9-10级", "10-11级", "11-12级"
	};
	
	private static String[] windDirections = new String[] {
		"风力", "东北风", "东风", "东南风", "南风", "西南风",
		"西风", "西北风", "北风", "旋转风"
	};
	
	private static SparseArray<String> weatherNames = new WeatherTypeMap();
	
	/**
	 * Scans the citycode.cfg asset for lines of the form code=name. The first name that is a
	 * prefix of cityName wins, so the line "101=Foo" matches "Foo City" and returns "101". Lines
	 * that do not split into two parts are skipped, and no match gives null.
	 */
	public static String findCityCode(Context context, String cityName) throws IOException {
		String cityCode = null;
		InputStream is = context.getAssets().open("citycode.cfg");
		try {
			Reader reader = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(reader);
			String line;
			String[] codes;
			while ((line = br.readLine()) != null) {
				codes = line.split("=");
				if (codes.length != 2) {
					continue;
				}
				if (cityName.startsWith(codes[1])) {
					cityCode = codes[0];
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not reading succeeded, since read errors are caught above; a failure to
		// open the asset throws IOException to the caller.
		is.close();
		return cityCode;
	}
	
	/**
	 * A non-numeric string throws NumberFormatException, and an unmapped code returns null.
	 */
	public static String getWeatherName(String weather) {
		return weatherNames.get(Integer.parseInt(weather));
	}
	
	/**
	 * Valid codes are 0 to 9; any other code throws ArrayIndexOutOfBoundsException, as in
	 * getWindForce.
	 */
	public static String getWindDirection(String code) {
		return windDirections[Integer.parseInt(code)];
	}
	
	public static String getWindForce(String code) {
		return windForceLevels[Integer.parseInt(code)];
	}
}
