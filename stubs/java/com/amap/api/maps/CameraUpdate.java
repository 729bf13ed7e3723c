package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's CameraUpdate: a change of the camera, made by {@link CameraUpdateFactory}.
 * A part left null keeps the camera's value; bounds set the target and zoom and level the tilt.
 */
public final class CameraUpdate {
	private final LatLng target;
	private final Float zoom;
	private final Float tilt;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, Float zoom, Float tilt, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera after this update, for a view of width x height. */
	CameraPosition apply(CameraPosition camera, int width, int height) {
		if (bounds != null) {
			return new CameraPosition(Mercator.centre(bounds), Mercator.fit(bounds, padding, width, height), 0f);
		}
		return new CameraPosition(target != null ? target : camera.target,
				zoom != null ? Mercator.clamp(zoom) : camera.zoom, tilt != null ? tilt : camera.tilt);
	}
}
