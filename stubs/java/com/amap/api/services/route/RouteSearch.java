package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's RouteSearch. A walk route is a plain stand-in: the straight
 * way between the two points, answered later on the main thread.
 */
public final class RouteSearch {
	OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		new Handler(Looper.getMainLooper()).post(new WalkRouteTask(this, query));
	}

	/** Hears the answers; result code 0 means found. */
	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int resultCode);

		void onDriveRouteSearched(DriveRouteResult result, int resultCode);

		void onWalkRouteSearched(WalkRouteResult result, int resultCode);
	}

	/** The start and the end of a route. */
	public static final class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/** A walk from one point to another. */
	public static final class WalkRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}
}
