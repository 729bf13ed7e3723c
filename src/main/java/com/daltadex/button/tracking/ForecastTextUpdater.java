/*
 * Runs on the view's thread to set the forecast line and make the weather view visible. Once the
 * view is visible, TrackingDeviceListener.onLocation stops starting address lookups.
 */
package com.daltadex.button.tracking;

import android.view.View;

class ForecastTextUpdater implements Runnable {

	final ForecastCallback owner;
	private final String text;

	ForecastTextUpdater(ForecastCallback owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		// owner.owner.owner goes from ForecastCallback to RegeocodeListener to
		// TrackingDeviceListener, and from there to the activity.
		owner.owner.owner.activity.weatherText.setText(text);
		owner.owner.owner.activity.weatherText.setVisibility(View.VISIBLE);
	}
}
