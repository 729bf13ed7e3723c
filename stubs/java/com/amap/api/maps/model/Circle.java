package com.amap.api.maps.model;

import android.location.Location;

import java.util.Collection;

/**
 * Stand-in for AMap's Circle: a disc on the map, its radius in metres.
 */
public final class Circle {
	private final Collection<Object> overlays;
	private final LatLng center;
	private final double radius;

	/** Made by the map from options, which holds its overlays in overlays. */
	public Circle(Collection<Object> overlays, CircleOptions options) {
		this.overlays = overlays;
		this.center = options.center;
		this.radius = options.radius;
	}

	public double getRadius() {
		return radius;
	}

	/** Whether point lies within the radius of the centre. */
	public boolean contains(LatLng point) {
		float[] distance = new float[1];
		Location.distanceBetween(center.latitude, center.longitude, point.latitude, point.longitude, distance);
		return distance[0] <= radius;
	}

	public void remove() {
		overlays.remove(this);
	}
}
