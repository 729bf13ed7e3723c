/*
 * Draws stored trajectories on the map from a background thread. It first computes bounds and
 * moves the camera, then adds one polyline per trajectory. Total time and distance build up on the
 * fragment for the start marker's info window. fragment.loading is checked throughout; once it
 * turns false, drawing stops and clearTrack runs.
 */
package com.daltadex.button.tracking;

import android.graphics.Color;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.daltadex.button.R;
import com.daltadex.button.model.TrajectoryModel;
import com.daltadex.library.utils.DateLibrary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TrajectoryDrawThread extends Thread {

	final MapFragment fragment;

	private List<TrajectoryModel> trajectories;

	public TrajectoryDrawThread(MapFragment fragment, List<TrajectoryModel> trajectories) {
		this.fragment = fragment;
		this.trajectories = trajectories;
	}

	@Override
	public void run() {
		// Each trajectory's points, sampled with getLatLngs(10), go into one TrajectoryModel. Its
		// bestNorth, bestEast, bestWest and bestSouth points then set the default circle and the
		// camera bounds.
		TrajectoryModel best = new TrajectoryModel();
		for (TrajectoryModel entity : trajectories) {
			best.initBest(entity.getLatLngs(10));
		}
		fragment.showDefaultCircle(new LatLng(best.bestNorth.getLatitude(), best.bestNorth.getLongitude()));

		LatLngBounds.Builder b = new LatLngBounds.Builder();
		b.include(new LatLng(best.bestEast.getLatitude(), best.bestEast.getLongitude()));
		b.include(new LatLng(best.bestNorth.getLatitude(), best.bestNorth.getLongitude()));
		b.include(new LatLng(best.bestWest.getLatitude(), best.bestWest.getLongitude()));
		b.include(new LatLng(best.bestSouth.getLatitude(), best.bestSouth.getLongitude()));

		fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), fragment.minPadding));

		// One options object is shared; its color is set before each addPolyline, so each line
		// keeps the color it was created with.
		PolylineOptions opts = new PolylineOptions().geodesic(false).setDottedLine(false).width(25).zIndex(1);
		int color = Color.GREEN;
		for (TrajectoryModel trajectory : trajectories) {
			if (!fragment.loading) {
				break;
			}
			Date date = DateLibrary.parse(trajectory.getDate());
			// An unparsable date counts as 0, so the start time itself is compared with 12 hours.
			long todayTime = date == null ? 0 : date.getTime();
			// tracks starting within 12 hours of the day's start are drawn in cyan, later ones in green
			if (trajectory.getStartTime() - todayTime < 12 * 60 * 60 * 1000L) {
				color = Color.CYAN;
			} else {
				color = Color.GREEN;
			}
			opts.color(color);
			Polyline trajectoryLine = fragment.map.addPolyline(opts);
			trajectoryLine.setVisible(true);
			List<TrajectoryModel.LatLngModel> latLngs = trajectory.getLatLngs(10);
			List<LatLng> points = new ArrayList<LatLng>();
			for (TrajectoryModel.LatLngModel latLng : latLngs) {
				points.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
			}
			// Checked after each step, so a cancel takes effect within one trajectory.
			if (!fragment.loading) {
				break;
			}

			trajectoryLine.setPoints(points);
			// The start marker is created once, on the first drawn trajectory, and only positioned
			// at the end.
			if (fragment.startMarker == null) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.draggable(true);
				markerOptions.setFlat(true);
				markerOptions.setGps(false);
				fragment.startMarker = fragment.map.addMarker(markerOptions);
				fragment.startMarker.setTitle("you must set somthing here, else the info window will not show");
				fragment.startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_trajectory_record_close));
			}
			if (!fragment.loading) {
				break;
			}
			fragment.historyLines.add(trajectoryLine);
			// Totals add up over every trajectory drawn and feed the start marker's info window.
			fragment.totalTime += trajectory.getTotalTime();
			fragment.totalDistance += trajectory.getTotalDistance();

		}
		if (!fragment.loading) {
			fragment.clearTrack();
		} else {

			// The marker goes to the bestNorth point, and message 0 goes to the fragment's
			// handler.
			fragment.startMarker.setPosition(new LatLng(best.bestNorth.getLatitude(), best.bestNorth.getLongitude()));
			fragment.handler.sendEmptyMessage(0);
		}
	}

}
