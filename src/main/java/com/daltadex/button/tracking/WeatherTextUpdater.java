/*
 * Sets the weather text and makes the view visible. Once the view is visible,
 * WirelessControllerHandler.onLocation stops starting new reverse-geocode lookups.
 */
package com.daltadex.button.tracking;

import android.view.View;

class WeatherTextUpdater implements Runnable {
	private final String text;
	final WeatherResultHandler owner;

	WeatherTextUpdater(WeatherResultHandler owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		owner.owner.owner.fragment.weatherText.setText(text);
		owner.owner.owner.fragment.weatherText.setVisibility(View.VISIBLE);
	}
}
