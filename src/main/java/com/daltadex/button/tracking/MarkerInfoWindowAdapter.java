/*
 * Builds the custom info window for map markers. The start marker shows the total time and
 * distance of the drawn tracks; any other marker shows a title and the hour and minute of
 * fragment.lastMarkerTime. Views are reused per marker id through fragment.views, with an
 * InfoWindowHolder as the tag.
 */
package com.daltadex.button.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.model.Marker;
import com.daltadex.button.R;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

class MarkerInfoWindowAdapter implements InfoWindowAdapter {

	final MapFragment fragment;

	MarkerInfoWindowAdapter(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = null;
		final String markerId = marker.getId();
		infoWindow = fragment.views.get(markerId);
		// The start marker's view is inflated anew each time and never cached.
		boolean isStart = fragment.startMarker != null && markerId.equals(fragment.startMarker.getId());
		InfoWindowHolder holder = null;
		if (infoWindow == null) {
			infoWindow = fragment.inflater.inflate(R.layout.tracking_marker_info_window, null);
			holder = new InfoWindowHolder(fragment);
			holder.timeText = (TextView) infoWindow.findViewById(R.id.info_window_time_ago);
			infoWindow.setTag(holder);
			if (!isStart) {
				fragment.views.put(markerId, infoWindow);
			}
		} else {
			// A cached view may still be attached from its last showing, and an Android view can
			// have only one parent, so it is detached first.
			ViewGroup parent = (ViewGroup) infoWindow.getParent();
			if (parent != null) {
				parent.removeView(infoWindow);
			}
			holder = (InfoWindowHolder) infoWindow.getTag();
		}

		String details = null;
		if (isStart) {
			details = ResourcesLibrary.getString(fragment.appContext, R.string.time) + "：" + DateLibrary.formatMinute(fragment.appContext, fragment.totalTime) + "\n"
					+ ResourcesLibrary.getString(fragment.appContext, R.string.distance) + "：" + fragment.totalDistance + ResourcesLibrary.getString(fragment.appContext, R.string.unit_meter);
		} else {
			// Every non-start marker shows the same fragment-wide time.
			details = ResourcesLibrary.getString(fragment.appContext, R.string.tracking_mark_info_title) + "\n" + DateLibrary.getHM(fragment.lastMarkerTime);
		}
		holder.timeText.setText(details);

		return infoWindow;
	}

}
