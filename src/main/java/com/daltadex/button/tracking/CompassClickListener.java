/*
 * Forwards every click, from whichever view it came, to RadarMapFragment.onCompassImgClick.
 */
package com.daltadex.button.tracking;

import android.view.View;

class CompassClickListener implements View.OnClickListener {
	
	final RadarMapFragment fragment;
	
	CompassClickListener(RadarMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onCompassImgClick();
	}

}
