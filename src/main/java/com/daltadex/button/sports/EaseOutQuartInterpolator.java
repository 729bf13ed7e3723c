/*
 * Maps progress t to (t - 1)^5 + 1, fast at first then flattening: 0 gives 0, 0.5 gives 0.96875, 1
 * gives 1.
 */
package com.daltadex.button.sports;

import android.view.animation.Interpolator;

class EaseOutQuartInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}

}
