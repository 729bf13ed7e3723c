package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's RegeocodeQuery: which point to name.
 */
public final class RegeocodeQuery {
	final LatLonPoint point;
	final float radius;
	final String latLonType;

	/**
	 * @param radius the search radius in metres
	 * @param latLonType the coordinate system of point, such as {@link GeocodeSearch#GPS}
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
		this.latLonType = latLonType;
	}
}
