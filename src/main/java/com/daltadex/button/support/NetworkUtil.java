/*
 * Reports the phone's connectivity from the ConnectivityManager's active network; both checks
 * share activeNetwork and treat a null result as not connected.
 */
package com.daltadex.button.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltadex.button.MainApplication;

/**
 * The phone's network state.
 */
public final class NetworkUtil {
	private NetworkUtil() {
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network is a connected Wi-Fi network.
	 */
	public static boolean isWifiConnected() {
		NetworkInfo info = activeNetwork(MainApplication.getAppContext());
		// Only Wi-Fi counts here, so a connected mobile network returns false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the system service is unavailable, so callers never dereference a missing
		// manager.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
