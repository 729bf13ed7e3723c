/*
 * Shows an AMap map with the phone's position as a compass-rotated marker and one more marker for
 * a tracked position. Each accepted fix of that position is recorded into a TrajectoryModel. The
 * track is drawn either as a polyline or as a grid of square cells shaded by how many points fall
 * in each, and the fragment can ask for a walking route from the phone to the tracked position.
 * Incoming coordinates pass through GpsLibrary.changeStandardToChina before drawing, and a tracked
 * fix flows from showStartMarker through shouldAcceptPoint, which can veto a jump, into
 * recordLocation and appendTrackPoint. MapView lifecycle calls are forwarded from the fragment's
 * own lifecycle methods.
 */
package com.daltadex.button.tracking;

import android.app.ActionBar;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.database.TrackDao;
import com.daltadex.button.model.TrajectoryModel;
import com.daltadex.button.model.TrajectoryModel.LatLngModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.GpsLibrary;
import com.daltadex.library.utils.GpsLibrary.MyLatLng;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the marker-click and route-search listener in initData, and as a sensor listener
 * only between startCompass and stopCompass.
 */
public class MapFragment extends MainFragment implements SensorEventListener,
		AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

	private BitmapDescriptor markerIcon;

	private BitmapDescriptor sportIcon;

	private Circle accuracyCircle;

	private SensorManager sensorManager;

	private Sensor compassSensor;

	/**
	 * Last applied heading in degrees, kept within -180 to 180; the location marker is rotated by
	 * its negative.
	 */
	private float compassAngle;

	/**
	 * Time of the last heading actually applied, not of the last event received, so the 100 ms
	 * throttle counts from an applied change.
	 */
	private long lastSensorTime;

	private Circle defaultCircle;

	private Marker routeMarkerA;

	private Marker routeMarkerB;

	int minPadding;

	private MapView mapView;

	/**
	 * Camera padding in pixels for bound fits, 120 scaled by screen density in findViews.
	 */
	private int padding;

	AMap map;

	private ZoomListener listener;

	Marker startMarker;

	private Polyline routeLine;

	/**
	 * Selects the location icon, and when false lets a tap on the location marker be reported to
	 * the zoom listener.
	 */
	private boolean gpsMode;

	private Location currentLocation;

	/**
	 * Last phone location before conversion, or null when there is no fix yet.
	 */
	private Location rawLocation;

	/**
	 * Converted tracked position; (-360, -360) means no position yet, a value no real latitude
	 * takes.
	 */
	private MyLatLng currentPoint;

	private Marker locationMarker;

	/**
	 * Only the key "onlyone" is put here, holding the tracked-position marker that
	 * ensureMarkersVisible and setMarkerState look up.
	 */
	private HashMap<String, Marker> markers;

	HashMap<String, View> views;

	private RouteSearch routeSearch;

	/**
	 * Set when an accepted fix moves the marker; shouldAcceptPoint's 5-second window for vetoing
	 * jumps counts from it.
	 */
	long lastMarkerTime;

	/**
	 * True after a fix moves the marker, false once setMarkerState restores the normal icon.
	 */
	private boolean markerActive;

	List<Polyline> historyLines;

	/**
	 * True from loadTrackHistory until clearTrack; while set, ensureMarkersVisible does nothing,
	 * setMode leaves trackVisible alone and the info window stays hidden.
	 */
	boolean loading;

	private boolean trackVisible;

	/**
	 * Holds every point of the current track; on each append the polyline is reset from this full
	 * list.
	 */
	private PolylineOptions trackOptions;

	private Polyline trackLine;

	int totalDistance;

	int totalTime;

	/**
	 * 0 after stopReplay, 1 for the line view, 2 for the cell grid; cell polygons show only in
	 * mode 2 during replay.
	 */
	int mapMode;

	private TrajectoryDrawThread loadThread;

	private TrajectoryModel trajectory;

	private final int pointLimit = 100;

	private boolean replayMode = false;

	/**
	 * Row-major: index = row * gridSize + column, with row 0 southmost and column 0 westmost; the
	 * first point of each cell is its south-west corner.
	 */
	private List<PolygonOptions> gridCells = new ArrayList<PolygonOptions>();

	/**
	 * Hit count per cell, cleared on every buildGrid and rebuilt by re-highlighting the stored
	 * points.
	 */
	private Map<PolygonOptions, Integer> cellHits = new HashMap<PolygonOptions, Integer>();

	private Map<PolygonOptions, Polygon> cellPolygons = new HashMap<PolygonOptions, Polygon>();

	/**
	 * Cell side in degrees; rebuildGridForZoom resets it from the zoom level.
	 */
	private double cellSize = 0.00008;

	private int gridSize = 31;

	private int hitThreshold = 6;

	private TrackingModeListener routeCallback;

	/**
	 * Adds a stroke-free circle of 400 km radius at z-index 0 around center; clearTrack removes it
	 * during a history load.
	 */
	void showDefaultCircle(LatLng center) {
		defaultCircle = map
				.addCircle(new CircleOptions()
						.center(center)
						.zIndex(0f)
						.radius(400000)
						.fillColor(0x802D2D2D)
						.strokeWidth(0f));
	}

	/**
	 * Read by rebuildGridForZoom to choose the cell size; showAccuracyCircle starts from it but
	 * always overrides it.
	 */
	float zoomLevel = 17;

	/**
	 * With hitThreshold 6, hits 1 to 6 keep the first fill, 7 to 12 get the second and 13 or more
	 * the third.
	 */
	private void highlightCell(PolygonOptions cell) {

		Integer hits = cellHits.get(cell);
		int color = 0x8056DF1F;

		if (hits == null) {
			hits = 1;
		} else {
			hits = hits + 1;
			if (hits > hitThreshold) {
				if (hits <= hitThreshold * 2) {
					color = 0x80F9F000;
				} else {
					color = 0x80FD1000;
				}
			}
		}
		cellHits.put(cell, hits);

		// The cell's earlier polygon is removed before a new one is added from the updated
		// options, so each cell has at most one polygon on the map.
		Polygon oldpolyger = cellPolygons.get(cell);
		if (oldpolyger != null) {
			oldpolyger.remove();
		}
		// Polygons outside replay grid mode are still added, only hidden.
		boolean visible = replayMode && mapMode == 2;
		cell.fillColor(color);
		cell.visible(visible);
		Polygon polygon = map.addPolygon(cell);
		polygon.setVisible(visible);
		cellPolygons.put(cell, polygon);
	}

	/**
	 * Replaces the trajectory and its polyline; the new line starts hidden, and cell polygons
	 * leave the map while gridCells and cellHits stay until the next buildGrid.
	 */
	private void startNewTrack(TrajectoryModel trajectoryModel) {
		trajectory = trajectoryModel;
		trajectory.setStartTime(System.currentTimeMillis());
		if (trackLine != null) {
			trackLine.remove();
		}
		
		int color = ResourcesLibrary.getColor(appContext,
				R.color.bg_color_green);
		trackOptions = new PolylineOptions().geodesic(true).color(color);
		trackLine = map.addPolyline(trackOptions);
		trackLine.setVisible(false);
		for (Polygon cellPolygon : cellPolygons.values()) {
			cellPolygon.remove();
		}
	}

	/**
	 * Synchronized on the fragment, so concurrent appends run one at a time; does nothing before
	 * startNewTrack. Each call hands the whole point list to setPoints, so its cost grows with the
	 * track.
	 */
	synchronized void appendTrackPoint(double lat, double lng,
			boolean fromDatabase) {
		if (trackOptions != null) {
			// Points are shown only when they come from the database and the track is marked
			// visible.
			boolean visible = fromDatabase && trackVisible;
			ServerLogger.i("lat = " + lat + ",lng = " + lng);
			LatLng newPoint = new LatLng(lat, lng);
			trackOptions.visible(visible);
			trackLine.setVisible(visible);
			trackOptions.add(newPoint);
			trackLine.setPoints(trackOptions.getPoints());
		}
	}

	/**
	 * Builds gridSize by gridSize cells, 961 for 31, row by row from the south-west corner.
	 */
	private void buildGrid(double lat, double lng) {
		gridCells.clear();
		cellHits.clear();
		cellPolygons.clear();
		// With gridSize 31 the start lies 16 cells south-west of (lat, lng), so the middle cell,
		// index 480 at row 15 column 15, spans lat - cellSize to lat and has (lat, lng) as its
		// north-east corner.
		double startLat = lat - cellSize * (gridSize / 2 + 1);
		double startLng = lng - cellSize * (gridSize / 2 + 1);
		LatLng corner1 = null;
		LatLng corner2 = null;
		LatLng corner3 = null;
		LatLng corner4 = null;
		for (int i = 0; i < gridSize; i++) {
			// Column 0 of each row is built here and the inner loop adds columns 1 to 30.
			corner1 = new LatLng(startLat, startLng);
			corner2 = new LatLng(startLat, startLng + cellSize);
			corner3 = new LatLng(startLat + cellSize, startLng + cellSize);
			corner4 = new LatLng(startLat + cellSize, startLng);
			PolygonOptions cell = new PolygonOptions().add(corner1)
					.add(corner2).add(corner3).add(corner4).strokeWidth(1);
			gridCells.add(cell);

			double longitude = startLng;
			for (int j = 1; j < gridSize; j++) {
				longitude = longitude + cellSize;
				corner1 = new LatLng(startLat, longitude);
				corner2 = new LatLng(startLat, longitude + cellSize);
				corner3 = new LatLng(startLat + cellSize, longitude + cellSize);
				corner4 = new LatLng(startLat + cellSize, longitude);
				cell = new PolygonOptions().add(corner1).add(corner2)
						.add(corner3).add(corner4).strokeWidth(1);
				gridCells.add(cell);
			}

			startLat = startLat + cellSize;
		}
	}

	/**
	 * Finds the cell holding (lat, lng) by walking the middle row toward the point's side to the
	 * column whose longitude range holds lng, then up or down that column; a point outside the
	 * grid highlights nothing.
	 */
	private void highlightNearestCell(double lat, double lng) {
		// The grid is built on first use, around the tracked point or else the trajectory's first
		// point, adding (lat, lng) as that point when the trajectory has none.
		if (gridCells.size() == 0) {
			if (currentPoint.lat != -360) {
				buildGrid(currentPoint.lat, currentPoint.lng);
			} else {
				List<LatLngModel> pointList = trajectory.getLatLngs();
				if (pointList == null) {
					pointList = trajectory.addLatLng(lat, lng);
				}
				buildGrid(pointList.get(0).getLatitude(), pointList.get(0)
						.getLongitude());
			}
		}
		// Index 480 for a 31-cell side; poi is that middle cell's south-west corner, which the
		// four quadrant tests compare against.
		int index = (gridCells.size()) / 2;
		PolygonOptions poiCell = gridCells.get(index);
		LatLng poi = poiCell.getPoints().get(0);
		// North-east quadrant: columns run east from the middle, and rows climb by adding
		// gridSize, at most 15 times, reaching row 30.
		if (lat >= poi.latitude && lng >= poi.longitude) {

			for (int i = index; i <= index + gridSize / 2; i++) {
				PolygonOptions cell = gridCells.get(i);
				LatLng latlng = cell.getPoints().get(0);
				if (lng > latlng.longitude + cellSize || lng < latlng.longitude) {

				} else if (lat <= latlng.latitude + cellSize) {
					highlightCell(cell);
					return;
				} else {
					// Example with grid centre (L, G) and point (L + 2.5c, G + 0.5c): column 481
					// holds lng, rows 16 and 17 top out below lat, and cell 574 in row 18,
					// reaching L + 3c, is highlighted.
					int diff = i;
					for (int j = i; j < i + gridSize / 2; j++) {
						diff = diff + gridSize;
						cell = gridCells.get(diff);
						latlng = cell.getPoints().get(0);
						if (lat <= latlng.latitude + cellSize) {
							highlightCell(cell);
							return;
						}
					}
				}
			}
		} else if (lat <= poi.latitude && lng >= poi.longitude) {
			for (int i = index; i <= index + gridSize / 2; i++) {
				PolygonOptions cell = gridCells.get(i);
				LatLng latlng = cell.getPoints().get(0);
				if (lng > latlng.longitude + cellSize || lng < latlng.longitude) {

				} else if (lat >= latlng.latitude) {
					highlightCell(cell);
					return;
				} else {
					int diff = i;
					for (int j = i; j < i + gridSize / 2; j++) {
						diff = diff - gridSize;
						cell = gridCells.get(diff);
						latlng = cell.getPoints().get(0);
						if (lat >= latlng.latitude) {
							highlightCell(cell);
							return;
						}
					}
				}
			}
		} else if (lat <= poi.latitude && lng <= poi.longitude) {
			for (int i = index; i >= index - gridSize / 2; i--) {
				PolygonOptions cell = gridCells.get(i);
				LatLng latlng = cell.getPoints().get(0);
				if (lng > latlng.longitude + cellSize || lng < latlng.longitude) {

				} else if (lat >= latlng.latitude) {
					highlightCell(cell);
					return;
				} else {
					int diff = i;
					for (int j = i; j < i + gridSize / 2; j++) {
						diff = diff - gridSize;
						cell = gridCells.get(diff);
						latlng = cell.getPoints().get(0);
						if (lat >= latlng.latitude) {
							highlightCell(cell);
							return;
						}
					}
				}
			}
		} else if (lat >= poi.latitude && lng <= poi.longitude) {
			for (int i = index; i >= index - gridSize / 2; i--) {
				PolygonOptions cell = gridCells.get(i);
				LatLng latlng = cell.getPoints().get(0);
				if (lng > latlng.longitude + cellSize || lng < latlng.longitude) {

				} else if (lat <= latlng.latitude + cellSize) {
					highlightCell(cell);
					return;
				} else {
					int diff = i;
					for (int j = i; j < i + gridSize / 2; j++) {
						diff = diff + gridSize;
						cell = gridCells.get(diff);
						latlng = cell.getPoints().get(0);
						if (lat <= latlng.latitude + cellSize) {
							highlightCell(cell);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * The point reaches the visible line only while replay mode is on.
	 */
	private void recordTrackPoint(double lat, double lng) {
		recordLocation(lat, lng, replayMode);
	}

	private void initMap() {
		map = mapView.getMap();
		routeSearch = new RouteSearch(appContext);
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setScaleControlsEnabled(true);
		map.setTrafficEnabled(false);
		// The built-in location layer stays off; locationMarker is drawn and rotated instead.
		map.setMyLocationEnabled(false);
		map.setInfoWindowAdapter(infoWindowAdapter);

		MarkerOptions options = new MarkerOptions();
		options.draggable(true);
		options.setFlat(true);
		options.setGps(false);
		// Anchored at its centre so compass rotation turns about the position.
		options.anchor(0.5f, 0.5f);

		locationMarker = map.addMarker(options);
		locationMarker.setIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.image_tracking_location_type_gps));
		// After this, trajectory, trackOptions and trackLine are never null.
		startNewTrack(new TrajectoryModel());
	}

	/**
	 * Example: zoom 17.4 rounds to 17 and gives 0.00032; each level up halves the cell. Zooms
	 * outside 15 to 20 return early and keep the current grid.
	 */
	private void rebuildGridForZoom() {
		List<LatLngModel> pointList = trajectory.getLatLngs();
		if (pointList == null) {
			return;
		}
		switch (Math.round(zoomLevel)) {
		case 20:
			cellSize = 0.00004;
			break;

		case 19:
			cellSize = 0.00008;
			break;
		case 18:
			cellSize = 0.00016;
			break;
		case 17:
			cellSize = 0.00032;
			break;
		case 16:
			cellSize = 0.00064;
			break;
		case 15:
			cellSize = 0.00128;
			break;
		default:
			return;
		}
		for (Polygon polygon : cellPolygons.values()) {
			polygon.remove();
		}
		// Centred on the tracked point when known, else on the trajectory's first point.
		if (currentPoint.lat != -360) {
			buildGrid(currentPoint.lat, currentPoint.lng);
		} else {
			buildGrid(pointList.get(0).getLatitude(), pointList.get(0)
					.getLongitude());
		}
		// Re-highlighting every stored point rebuilds the hit counts that buildGrid cleared.
		for (LatLngModel pointModel : pointList) {
			highlightNearestCell(pointModel.getLatitude(),
					pointModel.getLongitude());
		}
	}

	/**
	 * Hides without removing, so setMode or later highlights can show them again.
	 */
	private void hideTrackVisuals() {
		if (trackLine != null) {
			trackLine.setVisible(false);
		}
		for (Polygon polygon : cellPolygons.values()) {
			polygon.setVisible(false);
		}
	}

	/**
	 * Skipped with no phone fix, during a history load, in replay or while tilted; otherwise the
	 * "onlyone" marker must already exist.
	 */
	private void ensureMarkersVisible() {
		if (currentLocation == null || loading || replayMode
				|| cameraTilt > 0) {
			return;
		}
		LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
		LatLng latLng = new LatLng(currentLocation.getLatitude(),
				currentLocation.getLongitude());
		LatLng markerLatLng = markers.get("onlyone").getPosition();
		// The camera moves only when either point is off screen.
		if (!bounds.contains(latLng) || !bounds.contains(markerLatLng)) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(latLng);
			builder.include(markerLatLng);
			Log.i("button", "makesureAllVisible()");
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
					padding));
		}
	}

	/**
	 * A stop time of 0 means nothing was recorded, so the start time is reset; after more than 180
	 * s since the last point, for example 4 minutes, a new trajectory starts; a 2-minute gap keeps
	 * the old one.
	 */
	private void resumeTrackTiming() {
		if (trajectory.getStopTime() == 0) {
			trajectory.setStartTime(System.currentTimeMillis());
		} else if (System.currentTimeMillis() - trajectory.getStopTime() > 180 * 1000) {
			startNewTrack(new TrajectoryModel());
		}
	}

	private void removeDefaultCircle() {
		if (defaultCircle != null) {
			defaultCircle.remove();
			defaultCircle = null;
		}
	}

	@Override
	protected void setupLayout() {
		mapView = (MapView) rootView.findViewById(R.id.map);
	}

	/**
	 * @see com.daltadex.button.MainFragment#handleDismiss(android.view.View)
	 */
	@Override
	public void handleDismiss(View dialogLayout) {

	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(ZoomListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides a visible route, or else sends a walking-route query when both the phone fix and the
	 * tracked point are known. The callback is replaced on every call and gets false on hide or
	 * missing position, true when a query is sent; onWalkRouteSearched reports the outcome later.
	 */
	public void toggleWalkRoute(TrackingModeListener callback) {
		boolean result = false;
		if (routeLine != null && routeLine.isVisible()) {
			routeLine.setVisible(false);
			if (routeMarkerA != null) {
				routeMarkerA.setVisible(false);
			}

			if (routeMarkerB != null) {
				routeMarkerB.setVisible(false);
			}
			if (!markerActive) {
				setMarkerState(true, null);
			}
		} else {
			if (currentLocation == null) {
				Toast toast = Toast
						.makeText(appContext,
								R.string.tracking_phone_no_location,
								Toast.LENGTH_LONG);
				toast.show();
			} else if (currentPoint.lat == -360) {
				Toast toast = Toast.makeText(appContext,
						R.string.toast_dog_no_location, Toast.LENGTH_LONG);
				toast.show();
			} else {
				result = true;
			}
		}
		this.routeCallback = callback;
		if (routeCallback != null) {
			this.routeCallback.onRecordingChanged(result);
		}

		if (result) {
			LatLonPoint start = new LatLonPoint(
					currentLocation.getLatitude(),
					currentLocation.getLongitude());
			LatLonPoint end = new LatLonPoint(currentPoint.lat, currentPoint.lng);
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start,
					end);
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, 1);
			// The result arrives asynchronously in onWalkRouteSearched.
			routeSearch.calculateWalkRouteAsyn(query);
		}
	}

	/**
	 * clearTrack sets trackVisible true, so it is turned off again afterwards.
	 */
	public void loadTrackHistory(List<TrajectoryModel> list) {
		hideTrackVisuals();
		clearTrack();
		trackVisible = false;
		if (historyLines == null) {
			historyLines = new ArrayList<Polyline>();
		}
		// An earlier load thread has loading cleared and is then joined on the caller's thread;
		// any exception during the wait is ignored.
		if (loadThread != null) {
			loading = false;
			try {
				loadThread.join();
			} catch (Exception e) {
			}
			loadThread = null;
		}
		loading = true;
		loadThread = new TrajectoryDrawThread(this, list);
		loadThread.start();
		setMarkerState(false, null);
	}

	/**
	 * @param gpsMode
	 *            the gpsMode to set
	 */
	public void setGpsMode(boolean gpsMode) {
		// The icon changes only when the mode actually changes.
		if (this.gpsMode == gpsMode) {

		} else {
			this.gpsMode = gpsMode;
			if (this.gpsMode) {
				locationMarker.setIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.image_tracking_location_type_gps));
			} else {
				locationMarker
						.setIcon(BitmapDescriptorFactory
								.fromResource(R.drawable.image_tracking_location_type_gps_lowpower));
			}
		}
	}

	/**
	 * (0, 0) means no position, so the marker is placed 0.005 degrees of longitude east of the
	 * phone instead, or nothing changes without a phone fix. Positions rejected by
	 * shouldAcceptPoint change nothing.
	 */
	public void showStartMarker(double lat, double lng) {
		if (lat == 0 && lng == 0) {
			if (rawLocation == null) {
				return;
			}
			lat = rawLocation.getLatitude();
			lng = rawLocation.getLongitude() + 0.005f;
		}
		// Acceptance comes first because it updates currentPoint, which positions the marker
		// below.
		if (shouldAcceptPoint(lat, lng)) {
			Marker marker = markers.get("onlyone");
			if (marker == null) {
				MarkerOptions options = new MarkerOptions();
				options.draggable(true);
				options.setFlat(true);
				options.setGps(false);
				marker = map.addMarker(options);
				marker.setTitle("you must set somthing here, else the info window will not show");
				markers.put("onlyone", marker);
			}
			marker.setIcon(sportIcon);
			lastMarkerTime = System.currentTimeMillis();
			// The marker uses the converted currentPoint, while recordTrackPoint gets the
			// unconverted lat and lng and converts them itself.
			marker.setPosition(new LatLng(currentPoint.lat, currentPoint.lng));
			recordTrackPoint(lat, lng);
			ensureMarkersVisible();
			markerActive = true;
		}
	}

	/**
	 * With true, the marker gets the normal icon and its info window unless a history load or a
	 * route line exists; with false, the info window is hidden.
	 */
	public void setMarkerState(boolean showStartMarker, String start) {
		Marker marker = markers.get("onlyone");
		if (marker != null) {
			if (showStartMarker) {
				markerActive = false;
				marker.setIcon(markerIcon);
				if (loading || routeLine != null) {
					marker.setTitle(null);
					marker.hideInfoWindow();
				} else {
					marker.setTitle("you must set somthing here, else the info window will not show");
					marker.showInfoWindow();
				}
			} else {
				marker.setTitle(null);
				marker.hideInfoWindow();
			}
		}
	}

	/**
	 * @see com.daltadex.button.MainFragment#findViews()
	 */
	@Override
	protected void findViews() {
		ActionBar bar = hostActivity.getActionBar();
		if (bar != null) {
			bar.setTitle(R.string.title_tracking_map);
		}
		markers = new HashMap<String, Marker>();
		views = new HashMap<String, View>();
		// Sentinel meaning no tracked position yet.
		currentPoint = new MyLatLng(-360, -360);

		float density = ScreenLibrary.getDensity(appContext);
		padding = ScreenLibrary.realPxFrom1x(120, density);
		minPadding = ScreenLibrary.realPxFrom1x(30, density);
		sensorManager = (SensorManager) appContext
				.getSystemService(Context.SENSOR_SERVICE);
		// Only looked up here; events flow once startCompass registers the listener.
		compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sportIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.image_track_marker_sport);
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.image_track_marker);
		gpsMode = true;
		initMap();
	}

	/**
	 * @param firstFixInMapMode
	 *            the firstFixInMapMode to set
	 */
	public void setFirstFix(boolean firstFixInMapMode) {
		this.firstFix = firstFixInMapMode;
	}

	/**
	 * Converts the point and stores it as currentPoint unless it is more than 500 m from the
	 * previous one within 5 s of the last marker move; for example, 800 m after 2 s is rejected
	 * and currentPoint is kept.
	 */
	public boolean shouldAcceptPoint(double lat, double lng) {
		MyLatLng point = new MyLatLng(lat, lng);
		GpsLibrary.changeStandardToChina(null, point);
		if (currentPoint.lat != -360) {
			float[] distance = new float[3];
			Location.distanceBetween(point.lat, point.lng, currentPoint.lat,
					currentPoint.lng, distance);
			if (((int) distance[0] > 500)
					&& System.currentTimeMillis() - lastMarkerTime < 5000) {
				return false;
			}
		}
		currentPoint = point;
		return true;
	}

	/**
	 * Replay mode is set even when false is returned because the trajectory has no points.
	 */
	public boolean startReplay(int position) {
		boolean result = false;
		replayMode = true;
		if (trajectory.getLatLngs() != null) {
			result = true;
			setMode(position);
		}
		return result;
	}

	public void stopReplay() {
		replayMode = false;
		// Mode 0 makes the next setMode with 1 or 2 count as a change.
		mapMode = 0;
		hideTrackVisuals();
	}

	/**
	 * @return the replayMode
	 */
	public boolean isReplayMode() {
		return replayMode;
	}

	/**
	 * Returns false without a phone fix, or after only centring on the phone when there are no
	 * markers; otherwise fits the phone and every marker.
	 */
	public boolean fitAllMarkers() {
		boolean result = false;
		if (currentLocation == null) {
			return false;
		}
		LatLngBounds.Builder builder;
		if (!markers.values().iterator().hasNext()) {
			// If there's no markers, centre map on current location.
			map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
					currentLocation.getLatitude(), currentLocation
							.getLongitude())));
			return false;
		} else {
			builder = new LatLngBounds.Builder();
			builder.include(new LatLng(currentLocation.getLatitude(),
					currentLocation.getLongitude()));

			for (final Marker marker : markers.values()) {
				builder.include(marker.getPosition());
			}
		}
		LatLngBounds bounds = builder.build();
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
		// A stored tilt is applied again after the bounds fit.
		if (cameraTilt > 0) {
			map.moveCamera(CameraUpdateFactory.changeTilt(cameraTilt));
		}
		result = true;
		return result;
	}

	/**
	 * A failed conversion returns before removing the old circle, so it stays.
	 */
	public void showAccuracyCircle(double radius, double lat, double lng,
			boolean centerMap) {
		double[] latLng = GpsLibrary.changeStandardToChina(lat, lng);
		if (latLng == null) {
			return;
		}
		removeAccuracyCircle();
		LatLng center = new LatLng(latLng[0], latLng[1]);
		accuracyCircle = map.addCircle(new CircleOptions()
				.center(center)
				.radius(radius)
				.strokeColor(
						ResourcesLibrary.getColor(appContext,
								R.color.track_hxview_color))
				.fillColor(0x10F0801F).strokeWidth(5));
		if (centerMap) {
			// pick a zoom level that fits the circle radius
			float tempZoom = zoomLevel;
			
			// Example: radius 100 m fails the 70 and 90 tests and gets zoom 18.5; 160 m or more
			// gives 17.8.
			if (radius < 70) {
				tempZoom = 19.5f;
			}
			else if (radius < 90) {
				tempZoom = 19.0f;
			}
			else if (radius < 120) {
				tempZoom = 18.5f;
			}
			else if (radius < 160) {
				tempZoom = 18.0f;
			}
			else {
				tempZoom = 17.8f;
			}
			map.moveCamera(CameraUpdateFactory
					.newLatLngZoom(center, tempZoom));
		}
	}

	/**
	 * Points that fail conversion are dropped; otherwise the stop time advances with each point.
	 */
	public void recordLocation(double latitude, double longitude,
			boolean fromDatabase) {

		double[] latLng = GpsLibrary.changeStandardToChina(latitude, longitude);
		if (latLng != null) {
			double lat = latLng[0];
			double lng = latLng[1];
			if (trajectory.getStopTime() == 0) {
				// if trajectory has never record,init start time
				trajectory.setStartTime(System.currentTimeMillis());
			}
			trajectory.setStopTime(System.currentTimeMillis());
			trajectory.addLatLng(lat, lng);
			appendTrackPoint(lat, lng, fromDatabase);
		}

	}

	public void removeAccuracyCircle() {
		if (accuracyCircle != null) {
			accuracyCircle.remove();
			accuracyCircle = null;
		}
	}

	public boolean hasAccuracyCircle() {
		return accuracyCircle != null;
	}

	/**
	 * Tracks whose start time is 60 s old or less are not saved and return false.
	 */
	public boolean saveTrack() {
		boolean result = false;
		final long TRACK_LIVE_TIME = 60 * 1000l;
		if (System.currentTimeMillis() - trajectory.getStartTime() > TRACK_LIVE_TIME) {
			result = TrackDao.getInstance().saveTrack(trajectory);
		}
		ServerLogger.i("save trac result = " + result);
		return result;
	}

	/**
	 * trackVisible is set every time; history lines, the start marker and totals are reset only
	 * while loading.
	 */
	public void clearTrack() {
		trackVisible = true;

		if (loading) {
			removeDefaultCircle();
			loading = false;
			totalDistance = 0;
			totalTime = 0;
			if (startMarker != null) {
				startMarker.setTitle(null);
				startMarker.remove();
				startMarker = null;
			}
			if (historyLines != null) {
				for (Polyline line2 : historyLines) {
					line2.remove();
				}
				historyLines.clear();
			}
			if (!markerActive) {
				setMarkerState(true, null);
			}
		}
	}

	public void startCompass() {
		sensorManager.registerListener(this, compassSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Heading and marker rotation return to 0 so the marker stops showing the last angle.
	 */
	public void stopCompass() {
		sensorManager.unregisterListener(this, compassSensor);
		compassAngle = 0;
		locationMarker.setRotateAngle(0);
	}
	
	/**
	 * Set by setCameraTilt; a value above 0 blocks ensureMarkersVisible and is reapplied in
	 * fitAllMarkers.
	 */
	private float cameraTilt;
	
	public void setCameraTilt(float tilt) {
		cameraTilt = tilt;
		map.animateCamera(CameraUpdateFactory.changeTilt(tilt), 500, null);
	}

	public void setMapType(int type) {
		map.setMapType(type);
	}

	/**
	 * Does nothing until initMap has created locationMarker.
	 */
	public void updateLocation(Location location, int type) {
		if (locationMarker != null) {
			// The accuracy circle follows the new fix with its old radius; showAccuracyCircle
			// converts the raw coordinates.
			if (hasAccuracyCircle()) {
				showAccuracyCircle(accuracyCircle.getRadius(),
						location.getLatitude(), location.getLongitude(), false);
			}
			// Copied before the conversion call so rawLocation keeps the coordinates as received.
			this.rawLocation = new Location(location);
			GpsLibrary.changeStandardToChina(location, null);
			this.currentLocation = location;
			locationMarker.setPosition(new LatLng(currentLocation
					.getLatitude(), currentLocation.getLongitude()));
			// The camera centres on the phone only for the first fix after firstFix is set.
			if (firstFix) {
				map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
						location.getLatitude(), location.getLongitude())));
				firstFix = false;
			}
			locationMarker.setRotateAngle(-compassAngle);
		}
	}

	/**
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		createView(inflater, container, R.layout.tracking_fragment_map);
		// MapView needs its own onCreate with the saved state before use.
		mapView.onCreate(savedInstanceState);
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * @see android.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// The map is destroyed before the fragment's own teardown.
		mapView.onDestroy();
		super.onDestroy();
	}

	private boolean firstFix = true;

	private AMap.OnMapLoadedListener mapLoadedListener = new MapLoadedZoomListener(this);

	private AMap.InfoWindowAdapter infoWindowAdapter = new MarkerInfoWindowAdapter(
			this);

	Handler handler = new InfoWindowHandler(this);

	LayoutInflater inflater;

	/**
	 * @see com.amap.api.services.route.RouteSearch.OnRouteSearchListener#onBusRouteSearched(com.amap.api.services.route.BusRouteResult,
	 *      int)
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	/**
	 * @see com.amap.api.services.route.RouteSearch.OnRouteSearchListener#onDriveRouteSearched(com.amap.api.services.route.DriveRouteResult,
	 *      int)
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {

	}

	/**
	 * @see com.amap.api.services.route.RouteSearch.OnRouteSearchListener#onWalkRouteSearched(com.amap.api.services.route.WalkRouteResult,
	 *      int)
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		// errorCode 0 with at least one path draws the first path; any other outcome shows a toast
		// and reports false.
		boolean success = false;
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				WalkPath walkRouteDescriptor = result.getPaths().get(0);
				List<WalkStep> steps = walkRouteDescriptor.getSteps();

				List<LatLng> lineList = new ArrayList<LatLng>();
				// Every step's polyline is appended in order, joining the path into one line.
				for (WalkStep step : steps) {
					List<LatLonPoint> pointList = step.getPolyline();
					for (LatLonPoint point : pointList) {
						lineList.add(new LatLng(point.getLatitude(), point
								.getLongitude()));
					}
				}

				PolylineOptions options = new PolylineOptions().geodesic(true)
						.setDottedLine(false).width(20);
				options.color(0xFF30C553);
				// One route polyline is created and reused, only repointed and shown on later
				// results.
				if (routeLine == null) {
					routeLine = map.addPolyline(options);
				}
				routeLine.setVisible(true);
				routeLine.setPoints(lineList);
				setMarkerState(false, null);
				success = true;
			} else {
				Toast toast = Toast.makeText(appContext, R.string.no_result,
						Toast.LENGTH_LONG);
				toast.show();
			}
		} else if (errorCode == 27) {
			Toast toast = Toast.makeText(appContext, R.string.error_network,
					Toast.LENGTH_LONG);
			toast.show();
		} else if (errorCode == 32) {
			Toast toast = Toast.makeText(appContext, R.string.error_key,
					Toast.LENGTH_LONG);
			toast.show();
		} else {
			Toast toast = Toast.makeText(appContext, R.string.error_other,
					Toast.LENGTH_LONG);
			toast.show();
		}
		if (routeCallback != null) {
			routeCallback.onTrackingChanged(success);
		}
	}

	/**
	 * @see com.amap.api.maps.AMap.OnMarkerClickListener#onMarkerClick(com.amap.api.maps.model.Marker)
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// A tap on the start marker clears the history and reports 1; a tap on the location marker
		// reports 2, but only when gpsMode is false.
		String id = marker.getId();
		if (startMarker != null && id.equals(startMarker.getId())) {
			clearTrack();
			if (listener != null) {
				listener.onZoomChanged(1);
			}
		} else if (!gpsMode) {
			if (id.equals(locationMarker.getId())) {
				
			
				if (listener != null) {
					listener.onZoomChanged(2);
				}
			}
		}
		// Returns true for every marker, marking the click as handled.
		return true;
	}

	/**
	 * @see com.daltadex.button.MainFragment#initData()
	 */
	@Override
	protected void initData() {
		// Needs routeSearch and map, both created in initMap.
		routeSearch.setRouteSearchListener(this);
		map.setOnMarkerClickListener(this);
		map.setOnMapLoadedListener(mapLoadedListener);
		map.setOnCameraChangeListener(new CameraChangeListener(this));
	}

	/**
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events within 100 ms of the last applied heading are ignored.
		long interval = System.currentTimeMillis() - lastSensorTime;
		if (interval >= 100) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				// Example: 350 becomes -10, keeping the heading between -180 and 180.
				float value = event.values[0] % 360;
				if (value > 180) {
					value = value - 360;
				} else if (value < -180) {
					value = value + 360;
				}
				// The update is skipped when value is within 3 of 90 minus the current angle; with
				// compassAngle 0 and value 89, the sum is 1 and the heading is kept.
				float diff = compassAngle - 90;
				if (!(Math.abs(diff + value) < 3)) {
					compassAngle = value;
					locationMarker.setRotateAngle(-compassAngle);
					lastSensorTime = System.currentTimeMillis();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor,
	 *      int)
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Any mode other than 1 is treated as 2, and the view changes only when the mode differs from
	 * mapMode.
	 */
	public void setMode(int mode) {
		if (!loading) {
			trackVisible = true;
		}
		// May start a new trajectory if the last point is over 180 s old.
		resumeTrackTiming();
		if (mode != mapMode) {
			if (mode == 1) {
				mapMode = 1;
				for (Polygon polygon : cellPolygons.values()) {
					polygon.setVisible(false);
				}
				if (markerActive) {
					trackLine.setVisible(replayMode && trackVisible);
				}
			} else {
				mapMode = 2;
				trackLine.setVisible(false);
				rebuildGridForZoom();
			}
		}
	}

	/**
	 * A lat of -1 returns false and changes nothing. Otherwise currentPoint is overwritten in
	 * place with the converted point, skipping the jump check, and the accuracy circle must exist.
	 */
	public boolean setPointOutsideCircle(double lat, double lng) {
		boolean result = false;
		if (lat != -1) {
			currentPoint.lat = lat;
			currentPoint.lng = lng;
			GpsLibrary.changeStandardToChina(null, currentPoint);
			LatLng latLng = new LatLng(currentPoint.lat, currentPoint.lng);
			result = !accuracyCircle.contains(latLng);
		}
		return result;
	}

}
