/*
 * Handles the fragment's numbered messages. Codes 1 and 5 hide or show track tips, 2 refreshes the
 * location, and 3 and 4 refresh the distance text. Code 6 picks the zoom button icon, 7 ends the
 * distance alarm, and 8 marks a measurement timeout and refreshes tracking; other codes are
 * ignored.
 */
package com.daltadex.button.tracking;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daltadex.button.R;

class UniformFindHandler2 extends Handler {

	final UniformFindFragment fragment;

	UniformFindHandler2(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int message = msg.what;
		// A message object of the imported SDK class g only adds a log line; handling still goes
		// by msg.what.
		if (msg.obj != null && msg.obj instanceof com.xiaomi.mipush.sdk.g) {
			Log.i("button", "miPushMessage in UniformFindActivity");
		}
		switch (message) {
		case 1:
			fragment.hideTrackTips();
			break;
		case 2:
			fragment.refreshLocation(null);
			break;
		case 6:
			// Example: a negative lastStateCode gives the plain icon, 2 gives the network icon,
			// and 0, 1 or 3 give the gps icon.
			if (fragment.lastStateCode < 0) {
				fragment.zoomInButton.setImageResource(R.drawable.btn_zoom_in_window);
			} else if (fragment.lastStateCode == 2) {
				fragment.zoomInButton
						.setImageResource(R.drawable.btn_zoom_in_window_network);
			} else {
				fragment.zoomInButton
						.setImageResource(R.drawable.btn_zoom_in_window_gps);
			}
			break;
		case 3:
			// The distance text updates only when both latitudes are above zero and gpsFixed is
			// set.
			if (fragment.hostLat > 0 && fragment.deviceLat > 0
					&& fragment.gpsFixed) {
				fragment.updateDistanceText();
			}
			break;
		case 4:
			if (fragment.hostLat > 0 && fragment.deviceLat > 0
					&& fragment.gpsFixed) {
				fragment.updateDistanceText();
			}
			break;
		case 7:
			fragment.alarmTriggered = false;
			fragment.distanceAlert.setAlerting(false);
			break;
		case 5:
			fragment.showTrackTip(msg.arg1, false);
			break;
		case 8:
			if (fragment.amapFragment != null) {
				fragment.amapFragment.setMeasureTimeout(true);
			}
			fragment.trackingController.refresh();
			break;
		} // end switch
	}// end method handleMessage()
}
