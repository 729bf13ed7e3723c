package com.daltadex.button.widget;

/**
 * Receives the index of the tapped CusSetMonitorDistanceBar button: 0 left, 1 middle, 2 right.
 */
public interface OnIndexSelectedListener {

	/**
	 * Called with 0, 1 or 2 for the left, middle or right button.
	 */
	void onSpeedSelected(int index);
}
