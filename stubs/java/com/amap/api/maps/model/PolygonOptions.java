package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PolygonOptions: the corners and look of a new polygon. It keeps identity
 * equals and hashCode, so it can serve as a map key while it changes.
 */
public final class PolygonOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float strokeWidth = 10f;
	int fillColor;
	boolean visible = true;

	public PolygonOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolygonOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	/** The corners added, in order (the list itself). */
	public List<LatLng> getPoints() {
		return points;
	}
}
