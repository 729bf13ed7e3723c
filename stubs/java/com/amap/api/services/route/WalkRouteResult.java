package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's WalkRouteResult: the ways found to walk.
 */
public final class WalkRouteResult {
	private final List<WalkPath> paths;

	WalkRouteResult(List<WalkPath> paths) {
		this.paths = paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
