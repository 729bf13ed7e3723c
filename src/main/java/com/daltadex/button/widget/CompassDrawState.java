package com.daltadex.button.widget;

import android.animation.ObjectAnimator;
import android.graphics.Paint;

/**
 * One target dot of a CompassView. The field names are reused: color holds the marker's tag,
 * startAngle its distance and endAngle its angle in degrees.
 */
public class CompassDrawState {

	final CompassView view;
	int color;
	float startAngle;
	float endAngle;
	Paint paint;
	ObjectAnimator animator;

	CompassDrawState(CompassView view) {
		// Only the view is fixed; the dot's values, paint and animator are set afterwards.
		this.view = view;
	}
}
