package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * The web Mercator projection the map stand-in places its camera with: at zoom z the world is
 * 256 * 2^z pixels wide; x and y are fractions of it, from the west and from the north.
 */
final class Mercator {
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 20f;

	private Mercator() {
	}

	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static LatLng latLng(double x, double y) {
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(latitude, x * 360 - 180);
	}

	private static double worldPixels(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	/** The bounds a width x height view shows around target at zoom. */
	static LatLngBounds visible(LatLng target, float zoom, int width, int height) {
		double halfX = width / 2.0 / worldPixels(zoom);
		double halfY = height / 2.0 / worldPixels(zoom);
		double cx = x(target.longitude);
		double cy = y(target.latitude);
		return new LatLngBounds(latLng(cx - halfX, cy + halfY), latLng(cx + halfX, cy - halfY));
	}

	/** The middle of bounds on the projected map. */
	static LatLng centre(LatLngBounds bounds) {
		return latLng((x(bounds.southwest.longitude) + x(bounds.northeast.longitude)) / 2,
				(y(bounds.southwest.latitude) + y(bounds.northeast.latitude)) / 2);
	}

	/** The greatest zoom at which bounds fit a width x height view, padding kept free on each side. */
	static float fit(LatLngBounds bounds, int padding, int width, int height) {
		double spanX = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
		double spanY = y(bounds.southwest.latitude) - y(bounds.northeast.latitude);
		double scale = Math.min((width - 2 * padding) / (spanX * 256), (height - 2 * padding) / (spanY * 256));
		float zoom = (float) (Math.log(scale) / Math.log(2));
		return Float.isNaN(zoom) ? MIN_ZOOM : clamp(zoom);
	}

	static float clamp(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
