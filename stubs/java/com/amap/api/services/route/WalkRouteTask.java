package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

/**
 * Part of the stand-in for AMap route search.
 *
 * Answers one walk route query on the main thread with code 0 and a single path: one straight
 * leg from the start to the end.
 */
class WalkRouteTask implements Runnable {
	final RouteSearch search;
	final RouteSearch.WalkRouteQuery query;

	WalkRouteTask(RouteSearch search, RouteSearch.WalkRouteQuery query) {
		this.search = search;
		this.query = query;
	}

	@Override
	public void run() {
		if (search.listener == null) {
			return;
		}
		WalkStep step = new WalkStep(Arrays.<LatLonPoint>asList(query.fromAndTo.from, query.fromAndTo.to));
		WalkPath path = new WalkPath(Collections.singletonList(step));
		search.listener.onWalkRouteSearched(new WalkRouteResult(Collections.singletonList(path)), 0);
	}
}
