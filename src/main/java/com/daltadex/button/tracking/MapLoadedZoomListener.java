/*
 * Once the AMap map finishes loading, it moves the camera straight to zoom level 17 with no
 * animation.
 */
package com.daltadex.button.tracking;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

class MapLoadedZoomListener implements AMap.OnMapLoadedListener {
	final MapFragment fragment;

	MapLoadedZoomListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		fragment.map.moveCamera(CameraUpdateFactory.zoomTo(17.0F));
	}
}
