package com.amap.api.maps.model;

/**
 * Stand-in for AMap's MarkerOptions: how a new marker behaves on the map.
 */
public final class MarkerOptions {
	boolean draggable;
	boolean flat;
	boolean gps;
	float anchorU = 0.5f;
	float anchorV = 1f;

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	/** Whether positions given are GPS coordinates rather than the map's. */
	public MarkerOptions setGps(boolean gps) {
		this.gps = gps;
		return this;
	}

	/** The point of the icon, as fractions of its width and height, that sits on the position. */
	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}
}
