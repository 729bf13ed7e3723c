/*
 * Runs phone location and the Bluetooth tracking device together. Public calls post message codes
 * to a TrackingHandler, which starts and stops the two LocationListeners, drives the device
 * commands and reports to a TrackingCallback. Both listeners filter fixes through acceptLocation,
 * which shares lastLocation, lastFixTime and lastRequestTime with the handler.
 */
package com.daltadex.button.tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.MainApplication;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.bt.BluetoothConnector;
import com.daltadex.button.bt.BluetoothStateListener;
import com.daltadex.button.bt.BtDataListener;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ServerLogger;

public class LocationTracker {
	LocationManager locationManager;
	boolean hasDeviceData;
	boolean paused;
	boolean lowPowerMode;
	boolean realtimeActive;
	BluetoothConnector btDevice;
	/**
	 * Position of the last reported fix; 0 in either value means none yet, and the AGPS download
	 * is then skipped.
	 */
	double agpsLatitude = 0;
	double agpsLongitude = 0;
	Context context;
	/**
	 * Length of the last downloaded AGPS file, shared by all instances.
	 */
	static float agpsFileSize;
	Handler handler = new TrackingHandler(this);
	int locationType;
	TrackingCallback callback;
	LocationListener continuousListener = new ContinuousLocationListener(this);
	LocationListener singleListener = new SingleLocationListener(this);
	private BluetoothStateListener deviceStateListener = new DeviceStateListener(this);
	BtDataListener deviceDataListener = new DeviceDataListener(this);
	boolean reconnecting;
	long lastFixTime;
	long lastRequestTime;
	/**
	 * Most accurate fix rejected so far in the current run; it is reported when updates stop,
	 * unless cleared first.
	 */
	Location lastLocation;

	public LocationTracker() {
		context = MainApplication.getAppContext();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		btDevice = new BluetoothConnector();
		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Rejects a fix in three cases: no last latitude is stored (the fix is posted as a network fix
	 * instead), a non-GPS fix arrives within 5 s of the request, or accuracy exceeds 30 m for GPS
	 * or 120 m otherwise within 20 s of the last fix. A rejected fix replaces lastLocation if it
	 * is more accurate. Example: a GPS fix at 50 m, 8 s after the last fix, is rejected; the same
	 * fix 25 s after is accepted.
	 */
	boolean acceptLocation(Location location) {
		if (TrackPreferences.getInstance().getLastLatitude() == -1) {
			postAgpsLocation(location.getLatitude(), location.getLongitude());
			return false;
		}
		if (lastLocation == null) {
			lastLocation = location;
		}
		float accuracyThreshold = 30f;
		ServerLogger.warn("location provider = " + location.getProvider());

		if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			locationType = 1;
		} else {
			locationType = 2;
			if (System.currentTimeMillis() - lastRequestTime < 5000) {
				if (lastLocation.getAccuracy() > location.getAccuracy()) {
					lastLocation = location;
				}

				return false;
			}

			accuracyThreshold = accuracyThreshold * 4;
		}

		float accuracy = location.getAccuracy();

		ServerLogger.warn("Accuracy = " + accuracy + ", type = " + locationType);
		if (accuracy > accuracyThreshold) {
			if (System.currentTimeMillis() - lastFixTime < 1000 * 20) {
				if (lastLocation.getAccuracy() > accuracy) {
					lastLocation = location;
				}

				return false;
			} else {
				ServerLogger.warn("low Accuracy = " + location.getAccuracy());
			}
		}

		return true;
	}

	private void startDeviceTracking() {
		restartLocating();
		// Cancels a pending delayed disconnect from stopRealtimeTrack so it cannot drop the new
		// connection. The device list must not be empty. realtimeActive turns true only when the
		// handler sees connect message 4.
		handler.removeMessages(25);
		java.util.List<DeviceModel> children = DeviceManager.getInstance().getRootDevices();
		DeviceModel device = children.get(children.size() - 1);
		btDevice.connect(deviceStateListener, device.getBtAddress());
	}

	private void restartLocating() {
		// lastLocation is cleared before the stop messages so they report no stale fix. Both
		// listeners stop, then continuous updates restart under the current paused and
		// lowPowerMode flags.
		handler.removeMessages(26);
		lastLocation = null;
		handler.sendEmptyMessage(27);
		handler.sendEmptyMessage(24);
		handler.sendEmptyMessage(26);
	}

	final void stopRealtimeTrack() {
		if (hasDeviceData) {
			TrackPreferences.getInstance().markAgpsTime();
		}

		handler.removeMessages(28);
		handler.removeMessages(26);
		lastLocation = null;
		handler.sendEmptyMessage(27);
		// When stopAgpsWrite returns true, the disconnect waits one second through message 25.
		if (btDevice.stopAgpsWrite()) {
			handler.sendEmptyMessageDelayed(25, 1000);
		} else {
			btDevice.disconnect();
		}
		realtimeActive = false;
		hasDeviceData = false;
	}

	public void release() {
		handler.removeMessages(28);
		handler.removeMessages(26);
		handler.removeMessages(21);
		handler.removeMessages(22);
		handler.removeMessages(24);
		handler.removeMessages(25);
		lastLocation = null;
		handler.sendEmptyMessage(27);
		handler.sendEmptyMessage(24);
		callback = null;
		btDevice.close();
	}

	public void postAgpsLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		Message msg = handler.obtainMessage(11, 2, 0);
		msg.obj = location;
		msg.sendToTarget();
	}

	public void setCallback(TrackingCallback callback) {
		this.callback = callback;
	}

	public void setTracking(boolean tracking) {
		updateTracking(tracking, false);
	}

	public void updateTracking(boolean tracking, boolean lowPower) {
		// Repeating the same settings does nothing. Changing only lowPower while tracking runs
		// startDeviceTracking again, which reconnects.
		if (tracking == realtimeActive && lowPower == lowPowerMode) {
			return;
		}

		lowPowerMode = lowPower;

		if (tracking) {
			startDeviceTracking();
		} else {
			ServerLogger.info(getClass().getName() + " stopRealtimeTrack");
			stopRealtimeTrack();
		}
	}

	public void startSinglePositioning() {
		// Cancels an earlier timeout, stops any running single request and starts a new one. It
		// stops again after 30 s, and the best buffered fix is then reported.
		handler.removeMessages(24);
		lastLocation = null;
		handler.sendEmptyMessage(24);
		handler.sendEmptyMessage(23);
		handler.sendEmptyMessageDelayed(24, 30 * 1000);
	}

	public void pause() {
		if (!paused) {
			paused = true;
			if (realtimeActive) {
				restartLocating();
			}
		}
	}

	public void resume() {
		if (paused) {
			paused = false;
			if (realtimeActive) {
				restartLocating();
			} else {
				startSinglePositioning();
			}
		}
	}

}
