/*
 * Shows the fragment's start marker info window on every message, whatever its code; startMarker
 * must already be set.
 */
package com.daltadex.button.tracking;

import android.os.Handler;
import android.os.Message;

class InfoWindowHandler extends Handler {

	final MapFragment fragment;

	InfoWindowHandler(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.startMarker.showInfoWindow();
	}

}
