/*
 * Animation that counts a TextView's number from a start value toward an end value, both set in
 * animateValue, over a 40-second run.
 */
package com.daltadex.button.find;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * 温度渐变动画
 * 
 */
class TemperatureCountAnimation extends Animation {

	int startValue;
	int endValue;
	TextView textView;
	int delta;

	final TemperatureActivity activity;

	public TemperatureCountAnimation(TemperatureActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public void animateValue(int start, int end) {
		startValue = start;
		endValue = end;
		delta = endValue - startValue;

		// 8 * 5000 ms gives a 40-second duration.
		setDuration(8 * 5000);
		textView.startAnimation(this);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// Steps by one per animation frame, not by elapsed time, in the direction set by delta's
		// sign, and stops at the end value. animateValue(0, 25) shows 1, 2, … 25 on the first 25
		// frames.
		if (interpolatedTime < 1.0f) {
			if (startValue == endValue) {
				return;
			}
			if (delta > 0) {
				startValue++;
				textView.setText(startValue + "");
			} else {
				startValue--;
				textView.setText(startValue + "");
			}
		}
	}

}
