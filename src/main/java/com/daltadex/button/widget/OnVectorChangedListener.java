package com.daltadex.button.widget;

/**
 * Receives CompassView's scale (the distance at the ring edge), the pixel step between ticks and the distance per step on each draw.
 */
public interface OnVectorChangedListener {

	/**
	 * RadarScanView.update takes these same three values but draws only scale.
	 */
	void onCompassUpdate(float scale, float step, float span);
}
