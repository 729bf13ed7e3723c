package com.daltadex.library.utils;

import android.location.Location;

/**
 * Converts GPS (WGS-84) positions to GCJ-02, the datum of maps in mainland China, and decodes the
 * collar's coordinates.
 */
public class GpsLibrary {
	/** Semi-major axis of the Krasovsky 1940 ellipsoid, which GCJ-02 uses. */
	private static final double A = 6378245.0;
	/** Its first eccentricity squared. */
	private static final double EE = 0.00669342162296594323;

	/**
	 * A position in degrees with mutable fields.
	 */
	public static class MyLatLng {
		public double lat;
		public double lng;

		public MyLatLng(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	/**
	 * Returns {lat, lng} in GCJ-02, or null outside China's bounding box (latitude 0.8293 to
	 * 55.8271, longitude 72.004 to 137.8347) and for NaN, where no conversion applies.
	 */
	public static double[] changeStandardToChina(double lat, double lng) {
		// Written as a negated range so that NaN fails as well, since every comparison with NaN is
		// false.
		if (!(lat >= 0.8293 && lat <= 55.8271 && lng >= 72.004 && lng <= 137.8347)) {
			return null;
		}
		// These are offsets from 105°E, 35°N, the centre the polynomials are built around.
		double x = lng - 105.0;
		double y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		// magic is 1 - e²·sin²(lat), the common factor of both radii of curvature.
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// This divides by the meridian radius A(1-e²)/magic^1.5, which turns the offset in metres
		// into degrees of latitude.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		// This divides by the parallel's radius, A/√magic·cos(lat), which gives degrees of
		// longitude.
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		// The shifts are added to the WGS-84 input.
		return new double[] {lat + dLat, lng + dLng};
	}

	/**
	 * Converts whichever argument is not null in place; a position outside China stays as it is.
	 */
	public static void changeStandardToChina(Location location, MyLatLng point) {
		if (location != null) {
			// A null result leaves the location untouched.
			double[] latLng = changeStandardToChina(location.getLatitude(), location.getLongitude());
			if (latLng != null) {
				location.setLatitude(latLng[0]);
				location.setLongitude(latLng[1]);
			}
		}
		if (point != null) {
			double[] latLng = changeStandardToChina(point.lat, point.lng);
			if (latLng != null) {
				point.lat = latLng[0];
				point.lng = latLng[1];
			}
		}
	}

	/**
	 * A coordinate sent by the collar as degrees times 10^7 (the u-blox integer form):
	 * 399087000 gives 39.9087.
	 */
	public static double intToLatLng(int value) {
		// An int reaches ±214.7483647 degrees, which covers every latitude and longitude.
		return value / 1e7;
	}
}
