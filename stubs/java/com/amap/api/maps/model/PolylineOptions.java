package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PolylineOptions: the points and the look of a new line.
 */
public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	boolean geodesic;
	boolean dottedLine;
	float width = 10f;
	float zIndex;
	int color = 0xFF000000;
	boolean visible = true;

	public PolylineOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	public PolylineOptions setDottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	/** The points added, in order (the list itself). */
	public List<LatLng> getPoints() {
		return points;
	}
}
