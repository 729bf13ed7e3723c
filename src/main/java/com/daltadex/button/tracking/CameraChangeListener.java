/*
 * Copies the map zoom onto the fragment when a camera move finishes; moves still in progress are
 * ignored.
 */
package com.daltadex.button.tracking;

import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.model.CameraPosition;

class CameraChangeListener implements OnCameraChangeListener {

	final MapFragment fragment;

	CameraChangeListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraChange(CameraPosition pos) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition pos) {
		// Only a changed zoom is written back.
		if (fragment.zoomLevel != pos.zoom) {
			fragment.zoomLevel = pos.zoom;
			if (fragment.mapMode != 2) {
			}
		}
	}

}
