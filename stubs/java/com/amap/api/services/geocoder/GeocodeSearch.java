package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch. Reverse geocoding names the nearest city of
 * a small table (res/raw/sdk_cities.txt, the cities the weather stand-in knows) and answers the
 * listener later on the main thread.
 */
public final class GeocodeSearch {
	/** The coordinate system of GPS. */
	public static final String GPS = "gps";
	/** The result code of a query that gives no point. */
	static final int ERROR_NO_POINT = 1;

	final Context context;
	OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new RegeocodeTask(this, query));
	}

	/** Hears the answers; result code 0 means found. */
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int resultCode);

		void onGeocodeSearched(GeocodeResult result, int resultCode);
	}
}
