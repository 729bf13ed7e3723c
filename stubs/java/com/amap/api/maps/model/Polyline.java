package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for AMap's Polyline: a line on the map through its points.
 */
public final class Polyline {
	private final Collection<Object> overlays;
	private List<LatLng> points;
	private boolean visible;
	private final int color;

	/** Made by the map from options, which holds its overlays in overlays. */
	public Polyline(Collection<Object> overlays, PolylineOptions options) {
		this.overlays = overlays;
		this.points = new ArrayList<LatLng>(options.points);
		this.visible = options.visible;
		this.color = options.color;
	}

	public int getColor() {
		return color;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPoints(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
	}

	public void remove() {
		overlays.remove(this);
	}
}
