package com.amap.api.maps.model;

import java.util.Collection;

/**
 * Stand-in for AMap's Polygon: a filled area on the map.
 */
public final class Polygon {
	private final Collection<Object> overlays;
	private boolean visible;

	/** Made by the map from options, which holds its overlays in overlays. */
	public Polygon(Collection<Object> overlays, PolygonOptions options) {
		this.overlays = overlays;
		this.visible = options.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void remove() {
		overlays.remove(this);
	}
}
