package com.amap.api.maps.model;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for AMap's Marker: a point on the map with an icon and an info window, which shows
 * only while the marker has a title.
 */
public final class Marker {
	private static final AtomicInteger ids = new AtomicInteger();

	private final Collection<Object> overlays;
	private final String id = "Marker" + ids.incrementAndGet();
	private LatLng position;
	private String title;
	private BitmapDescriptor icon;
	private boolean visible = true;
	private float rotateAngle;
	private boolean infoWindowShown;

	/** Made by the map, which holds its overlays in overlays. */
	public Marker(Collection<Object> overlays) {
		this.overlays = overlays;
	}

	public String getId() {
		return id;
	}

	public void showInfoWindow() {
		infoWindowShown = title != null;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public void setTitle(String title) {
		this.title = title;
		if (title == null) {
			infoWindowShown = false;
		}
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public void remove() {
		overlays.remove(this);
	}
}
