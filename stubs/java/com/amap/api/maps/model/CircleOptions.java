package com.amap.api.maps.model;

/**
 * Stand-in for AMap's CircleOptions: the centre, radius and look of a new circle.
 */
public final class CircleOptions {
	LatLng center;
	double radius;
	float zIndex;
	int fillColor;
	int strokeColor = 0xFF000000;
	float strokeWidth = 10f;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/** The radius in metres. */
	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}
}
