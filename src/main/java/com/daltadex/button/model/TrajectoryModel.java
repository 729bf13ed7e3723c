package com.daltadex.button.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded walk on the map: its day, start and stop time and the phone positions along it.
 * TrackDao stores the points as Gson JSON of the LatLngModel list (keys "latitude" and
 * "longitude").
 */
public class TrajectoryModel {
	/**
	 * This is the mean earth radius, so distances are sphere approximations.
	 */
	private static final double EARTH_RADIUS_METERS = 6371000;

	private long id;
	private String date;
	private long startTime;
	private long stopTime;
	private List<LatLngModel> latLngs;

	/** Set when points are added, cleared by TrackDao once they are stored. */
	public boolean isChanded;

	/** The extreme points seen by initBest; null until it has seen a point. */
	public LatLngModel bestNorth, bestSouth, bestEast, bestWest;

	/**
	 * One position of a trajectory, in degrees.
	 */
	public static class LatLngModel {
		private double latitude;
		private double longitude;

		public LatLngModel(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/** The day, "yyyy-MM-dd". */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	/** The points in order, or null when none was recorded. */
	public List<LatLngModel> getLatLngs() {
		return latLngs;
	}

	/**
	 * Every step-th point, starting with the first and always ending with the last; an empty
	 * list when there are no points.
	 */
	public List<LatLngModel> getLatLngs(int step) {
		List<LatLngModel> result = new ArrayList<LatLngModel>();
		if (latLngs == null || latLngs.isEmpty()) {
			return result;
		}
		int last = latLngs.size() - 1;
		// For example, 10 points with step 4 give indices 0, 4, 8, then 9. Step must be at least
		// 1, or the loop never ends.
		for (int i = 0; i < last; i += step) {
			result.add(latLngs.get(i));
		}
		// The last point is added outside the loop so it is kept even when step skips it. A single
		// point gives a one-item list.
		result.add(latLngs.get(last));
		return result;
	}

	public void setLatLngs(List<LatLngModel> latLngs) {
		this.latLngs = latLngs;
	}

	/**
	 * Appends a point and marks the trajectory changed; returns the point list.
	 */
	public List<LatLngModel> addLatLng(double latitude, double longitude) {
		if (latLngs == null) {
			latLngs = new ArrayList<LatLngModel>();
		}
		latLngs.add(new LatLngModel(latitude, longitude));
		// This flag stays set until TrackDao clears it after storing.
		isChanded = true;
		return latLngs;
	}

	/**
	 * Widens the extreme points to the given ones; called once per trajectory, it gathers the
	 * bounds of several. A null list changes nothing.
	 */
	public void initBest(List<LatLngModel> points) {
		if (points == null) {
			return;
		}
		for (LatLngModel point : points) {
			// Only strictly larger values replace a point, so on a tie the earlier point stays.
			if (bestNorth == null || point.latitude > bestNorth.latitude) {
				bestNorth = point;
			}
			if (bestSouth == null || point.latitude < bestSouth.latitude) {
				bestSouth = point;
			}
			if (bestEast == null || point.longitude > bestEast.longitude) {
				bestEast = point;
			}
			if (bestWest == null || point.longitude < bestWest.longitude) {
				bestWest = point;
			}
		}
	}

	/** Minutes from start to stop. */
	public int getTotalTime() {
		// Integer division drops partial minutes: 119999 ms counts as 1 minute.
		return (int) ((stopTime - startTime) / 60000);
	}

	/** Metres along the points, on a sphere. */
	public int getTotalDistance() {
		if (latLngs == null) {
			return 0;
		}
		double meters = 0;
		// With fewer than two points the loop adds nothing, so the result is 0.
		for (int i = 1; i < latLngs.size(); i++) {
			meters += distance(latLngs.get(i - 1), latLngs.get(i));
		}
		// Rounding happens only once, at the end, so fractions from each segment add up.
		return (int) Math.round(meters);
	}

	private static double distance(LatLngModel from, LatLngModel to) {
		double lat1 = Math.toRadians(from.latitude);
		double lat2 = Math.toRadians(to.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to.longitude - from.longitude);
		// This is the haversine term. For example, 0.001 degrees of latitude comes to about 111 m.
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Rounding can push sqrt(h) just above 1, where asin gives NaN, so it is capped at 1.
		return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
