package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings: which gestures and controls the map offers.
 */
public final class UiSettings {
	private boolean rotateGestures = true;
	private boolean tiltGestures = true;
	private boolean scaleControls;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setTiltGesturesEnabled(boolean enabled) {
		tiltGestures = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}
}
