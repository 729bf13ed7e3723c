package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's WalkStep: one leg of a walk.
 */
public final class WalkStep {
	private final List<LatLonPoint> polyline;

	WalkStep(List<LatLonPoint> polyline) {
		this.polyline = polyline;
	}

	/** The points the leg passes, in order. */
	public List<LatLonPoint> getPolyline() {
		return polyline;
	}
}
