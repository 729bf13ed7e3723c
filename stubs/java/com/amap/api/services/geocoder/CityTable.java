package com.amap.api.services.geocoder;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The cities the geocoder stand-in knows: res/raw/sdk_cities.txt, one city a line as
 * "code name latitude longitude" (tab separated, '#' starts a comment). The code is the China
 * weather city code; the weather stand-in (stubs/server/data/weather.json) knows the same cities.
 */
final class CityTable {
	private CityTable() {
	}

	/** The name of the city of the table nearest to the point. */
	static String nearest(Context context, double latitude, double longitude) throws IOException {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("sdk_cities", "raw", context.getPackageName());
		BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(id), "UTF-8"));
		try {
			String nearest = null;
			float best = Float.MAX_VALUE;
			float[] distance = new float[1];
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] city = line.split("\t");
				Location.distanceBetween(latitude, longitude, Double.parseDouble(city[2]),
						Double.parseDouble(city[3]), distance);
				if (distance[0] < best) {
					best = distance[0];
					nearest = city[1];
				}
			}
			return nearest;
		} finally {
			reader.close();
		}
	}
}
