package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's GeocodeResult (name to point), which the stand-in never
 * produces.
 */
public final class GeocodeResult {
	private GeocodeResult() {
	}
}
