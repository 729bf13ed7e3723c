package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK's DriveRouteResult, which the stand-in never produces.
 */
public final class DriveRouteResult {
	private DriveRouteResult() {
	}
}
