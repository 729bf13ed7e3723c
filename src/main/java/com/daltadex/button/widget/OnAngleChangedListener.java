package com.daltadex.button.widget;

/**
 * Receives CompassView's rotation in degrees when the device heading changes.
 */
public interface OnAngleChangedListener {

	/**
	 * rotation is in degrees; this interface itself sets no range on it.
	 */
	void onRotationChanged(float rotation);
}
