/*
 * Turns the fragment's compass image from the last stored bearing to the new angle with a 200 ms
 * rotation about its center. It then stores the new angle so the next change starts from it.
 */
package com.daltadex.button.tracking;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.daltadex.button.widget.OnAngleChangedListener;

class RadarRotationListener implements OnAngleChangedListener {
	
	final RadarMapFragment fragment;
	
	RadarRotationListener(RadarMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRotationChanged(float angel) {
		RotateAnimation animation = new RotateAnimation(fragment.bearing, angel, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		fragment.compassImage.startAnimation(animation);
		fragment.bearing = angel;
	}

}
