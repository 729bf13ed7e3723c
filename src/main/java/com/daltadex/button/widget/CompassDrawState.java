package com.daltadex.button.widget;

import android.animation.ObjectAnimator;
import android.graphics.Paint;

/**
 * One target dot of a CompassView: the marker's tag, its distance and its angle in degrees.
 */
public class CompassDrawState {

	/**
	 * Set once at construction. The other fields hold 0 or null until they are assigned.
	 */
	final CompassView view;
	int tag;
	float distance;
	float angle;
	Paint paint;
	ObjectAnimator animator;

	CompassDrawState(CompassView view) {
		this.view = view;
	}
}
