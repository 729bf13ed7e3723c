package com.daltadex.button.tracking;

import com.daltadex.button.widget.OnVectorChangedListener;

/**
 * Forwards the compass scale, tick step and per-tick span to the fragment's radarView.
 */
class RadarBearingListener implements OnVectorChangedListener {
	
	final RadarMapFragment fragment;
	
	RadarBearingListener(RadarMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCompassUpdate(float length, float width, float span) {
		fragment.radarView.update(length, width, span);
	}

}
