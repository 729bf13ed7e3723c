package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK's BusRouteResult, which the stand-in never produces.
 */
public final class BusRouteResult {
	private BusRouteResult() {
	}
}
