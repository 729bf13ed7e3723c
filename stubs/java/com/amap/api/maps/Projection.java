package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Stand-in for AMap's Projection: relates the camera to what the map view shows.
 */
public final class Projection {
	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(Mercator.visible(camera.target, camera.zoom, width, height));
	}
}
