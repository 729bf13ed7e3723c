/*
 * Radar-style view that places the dog relative to the host on a CompassView. Host and dog
 * coordinates are cached in fields. Each update of either pair recomputes distance and bearing
 * with Location.distanceBetween and moves marker 1. The compass sensor is registered only between
 * onResume and onPause, and the radar scan is stopped in onDestroy.
 */
package com.daltadex.button.tracking;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.widget.CompassView;
import com.daltadex.button.widget.RadarScanView;
import com.daltadex.library.utils.ResourcesLibrary;

public class RadarMapFragment extends MainFragment
{
	/**
	 * All four coordinates are 0.0 until their setter runs, and each setter measures from whatever
	 * the other pair holds.
	 */
	private double hostLatitude;
	private double hostLongitude;
	private double dogLatitude;
	private double dogLongitude;

	RadarScanView radarView;

	CompassView compassView;
	float bearing = 0;
	ImageView compassImage;

	private boolean rotating = false;

	private void updateMarkerPosition(int markId)
	{
		// distanceBetween fills results with the distance in metres, then the initial and final
		// bearings in degrees. Only the distance and initial bearing reach the marker.
		float[] results = new float[3];
		Location.distanceBetween(hostLatitude, hostLongitude, dogLatitude,
				dogLongitude, results);
		float distance = results[0];
		float degree1 = results[1];
		float degree2 = results[2];

		ServerLogger.i("distance = " + distance + ",degree1 = " + degree1
				+ ",degree2 = " + degree2);
		ServerLogger.i("mHostLat = " + hostLatitude + ",mHostLng = "
				+ hostLongitude + ",mDogLat = " + dogLatitude + ",mDogLng = "
				+ dogLongitude);

		compassView.updateMarker(markId, degree1, distance);
	}

	@Override
	protected void setupLayout()
	{
		compassImage = (ImageView) rootView.findViewById(R.id.compass_img);
		radarView = (RadarScanView) rootView.findViewById(R.id.scan_view);
		compassView = (CompassView) rootView.findViewById(R.id.compass_view);
	}

	public void setDogLocation(double latitude, double longitude)
	{
		dogLatitude = latitude;
		dogLongitude = longitude;

		ServerLogger.i("mDogLat = " + dogLatitude + ",mDogLng = " + dogLongitude);

		updateMarkerPosition(1);
	}

	public void setHostLocation(final Location location, final int accuracy)
	{
		hostLatitude = location.getLatitude();
		hostLongitude = location.getLongitude();

		updateMarkerPosition(1);
	}

	@Override
	public void handleDismiss(View contentView)
	{
	}

	@Override
	protected void findViews()
	{
		// Pads the compass by the radar's ring margin, then adds two markers, the second drawn in
		// the dog node colour.
		compassView.setPadding(radarView.ringMargin);
		compassView.addMarker(0, 0, 2);
		compassView.addMarker(0, 0, 1, ResourcesLibrary.getColor(appContext, R.color.radar_dog_node_color));
	}

	@Override
	protected void initData()
	{
		compassImage.setOnClickListener(new CompassClickListener(this));

		compassView.setOnDistanceChangedListener(new RadarBearingListener(this));

		compassView.setOnBearingChangedListener(new RadarRotationListener(this));
	}

	public void startScan()
	{
		radarView.startScan();
	}

	public void stopScan()
	{
		radarView.stopScan();
	}

	public void updateCompassScale()
	{
		compassView.updateScale();
	}

	public void onCompassImgClick()
	{
		// Each click alternates between endRotation and resetRotation; rotating records which one
		// ran last.
		if (rotating)
		{
			compassView.endRotation();
			rotating = false;
		}
		else
		{
			compassView.resetRotation();
			rotating = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		createView(inflater, container, R.layout.fragment_radarmap);
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Stops the radar scan before the base class tears the fragment down.
		stopScan();

		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Sensor listening is paired with onResume, so it is off whenever the fragment is paused.
		compassView.unregisterSensor();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		compassView.registerSensor();
	}
}
