package com.daltadex.button.widget;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns CompassView against the device heading (orientation sensor azimuth), so its north stays
 * north, and reports the new rotation to the bearing listener. Ignored while a reset rotation is
 * in progress.
 */
class CompassSensorListener implements SensorEventListener {

	private final CompassView view;

	CompassSensorListener(CompassView view) {
		this.view = view;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reset rotation in progress owns the view, so sensor updates are dropped until it ends.
		if (view.rotating) {
			return;
		}
		// Turning by minus the azimuth cancels the heading: facing east (90) with offset 0 gives
		// -90, keeping the view's north on real north.
		float angle = view.offset - event.values[0];
		RotateAnimation animation = new RotateAnimation(view.rotation, angle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		// Keeps the end rotation after the 200 ms animation; the stored rotation is where the next
		// animation starts.
		animation.setFillAfter(true);
		view.startAnimation(animation);
		view.rotation = angle;
		if (view.bearingListener != null) {
			view.bearingListener.onRotationChanged(angle);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
