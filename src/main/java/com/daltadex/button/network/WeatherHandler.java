/*
 * Handler that starts a fetch on its WeatherFetcher when it receives message 0, and ignores every
 * other code.
 */
package com.daltadex.button.network;

import android.os.Handler;
import android.os.Message;

class WeatherHandler extends Handler{
	final WeatherFetcher fetcher;
	WeatherHandler(WeatherFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void handleMessage (Message msg) {
		switch (msg.what) {
			case 0:
				fetcher.startFetch();
				break;
		}
	}
}
