/*
 * Applies tracking-device events to the activity's widgets and state. Disconnects clear readouts
 * and stop monitoring, recording and tracking; signal, power and battery reports update labels.
 * Host fixes feed the map or radar and start a weather lookup; device positions drive markers,
 * recording and proximity alerts. onPosition and onLocation share toDraw2 to delay a proximity
 * check until the next host fix.
 */
package com.daltadex.button.tracking;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.daltadex.button.R;
import com.daltadex.button.device.DeviceActivity;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.GpsLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

class TrackingDeviceListener implements TrackingCallback {

	final UniformFindActivity activity;
	// set when the distance info should be refreshed on the next location update
	private boolean toDraw2;

	TrackingDeviceListener(UniformFindActivity activity) {
		this.activity = activity;
		this.toDraw2 = false;
	}

	/**
	 * Tears down active modes in a fixed order: clear readouts, end trajectory monitoring, close
	 * the monitor and its notification, save any recorded track, then stop tracking. Each block
	 * checks its own flag, so a single disconnect can run several of them.
	 */
	@Override
	public void onDeviceDisconnected() {
		ServerLogger.i("mWirelessControlleListener disconnect");
		activity.sateliteCountText.setText("");
		activity.latlngText.setText("");
		activity.signalIndicatorText.setText("");
		activity.showDistanceInfo(false);

		if (activity.monitoring) {
			activity.resetTrajectoryButton();
			activity.gpsTracker.setTracking(false);
			activity.showTips(R.string.tracking_trajectory_disconnect, false);
		}
		if (activity.deviceConnected) {
			activity.showTips(R.string.tracking_monitor_disconnect, false);
			activity.monitorButton
					.setImageResource(R.drawable.btn_monitor_close);
			activity.amapFragment.removeAccuracyCircle();
			activity.gpsTracker.setTracking(false);
			activity.refreshNotification(5);
			activity.deviceConnected = false;
			activity.monitorFragment.setMonitoring(false);
		}
		if (activity.trajectoryRecording) {
			activity.amapFragment.saveTrack();
			activity.trajectoryFragment.refreshTrajectories();
		}
		if (activity.tracking) {
			activity.stopTracking();
		}
	}

	/**
	 * Puts a space, the reported number and the satellite_unit string into the satellite count
	 * label; for example, 7 becomes " 7" followed by the unit.
	 */
	@Override
	public void onPowerLevel(int power) {
		String unit = ResourcesLibrary.getString(activity.appContext,
				R.string.satellite_unit);
		activity.sateliteCountText.setText(" " + power + unit);
	}

	/**
	 * Picks one of six bar icons from the absolute strength, with different ranges for model 0
	 * than for any other model. It shows the icon with a dBm text and passes the negated value to
	 * the signal fragment.
	 */
	@Override
	public void onSignal(int model, int signalStrength) {
		Drawable db = null;
		// The sign is dropped, so -70 and 70 produce the same icon and text.
		int signalStrength_i = Math.abs(signalStrength);
		// Example: a reading of -70 gives 70, which falls in 65 to 85 here and picks signal_2.
		// Under any other model, 70 falls in 60 to 80 and picks signal_3.
		if (model == 0) {
			if (signalStrength_i >= 100) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_0);
			} else if (signalStrength_i > 85 && signalStrength_i <= 100) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_1);
			} else if (signalStrength_i > 65 && signalStrength_i <= 85) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_2);
			} else if (signalStrength_i > 45 && signalStrength_i <= 65) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_3);
			} else if (signalStrength_i > 30 && signalStrength_i <= 45) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_4);
			} else if (signalStrength_i <= 30) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_5);
			}
		} else {
			if (signalStrength_i >= 135) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_0);
			} else if (signalStrength_i > 105 && signalStrength_i <= 135) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_1);
			} else if (signalStrength_i > 80 && signalStrength_i <= 105) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_2);
			} else if (signalStrength_i > 60 && signalStrength_i <= 80) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_3);
			} else if (signalStrength_i > 40 && signalStrength_i <= 60) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_4);
			} else if (signalStrength_i <= 40) {
				db = ResourcesLibrary.getDrawable(activity.appContext,
						R.drawable.image_track_signal_5);
			}
		}
		// The icon is sized to 11 by 10 dp in pixels, because setCompoundDrawables draws nothing
		// without bounds.
		float density = ScreenLibrary.getDensity(activity.appContext);
		db.setBounds(0, 0, ScreenLibrary.dip2px(11, density),
				ScreenLibrary.dip2px(10, density));
		activity.signalIndicatorText.setCompoundDrawables(db, null, null, null);
		String currSignal = " -" + signalStrength_i + "dBm";
		activity.signalIndicatorText.setText(currSignal);
		if (activity.signalFragment != null) {
			// The fragment receives the negative form, -70 in the example, and only when the
			// fragment exists.
			activity.signalFragment.updateRssi(0 - signalStrength_i);
		}
	}

	/**
	 * Records the host fix and mode and saves them as the last GPS point. It then updates the map
	 * or radar and, if a position report asked for it, runs the delayed proximity check.
	 */
	@Override
	public void onLocation(Location location, int mode) {

		activity.currentMode = mode;
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.trackStore.saveLastGps(activity.latitude, activity.longitude);
		if (activity.tracking) {
			activity.handler.sendEmptyMessage(3);
		}

		// The address and weather lookup starts only while the weather text is hidden.
		// ForecastTextUpdater makes the text visible, so after one forecast is shown no more
		// lookups start. A failed lookup leaves the text hidden, so the next fix tries again.
		if (activity.weatherText.getVisibility() != View.VISIBLE) {
			GeocodeSearch geocoderSearch = new GeocodeSearch(activity.appContext);
			LatLonPoint latLonPoint = new LatLonPoint(activity.latitude,
					activity.longitude);
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "gps");// GPS原生坐标系

			GeocodeSearch.OnGeocodeSearchListener onSearchListener = new RegeocodeListener(this);
			geocoderSearch.setOnGeocodeSearchListener(onSearchListener);
			geocoderSearch.getFromLocationAsyn(query);
		}
		// The map takes priority: when the map fragment exists, the radar fragment gets no host
		// location even if it also exists.
		if (activity.amapFragment != null) {
			activity.sendRefreshMessage();
			activity.amapFragment.updateLocation(location, mode);
		} else if (activity.radarFragment != null) {
			activity.radarFragment.setHostLocation(location, mode);
		}
		// onPosition sets this flag after starting a single positioning for a device point outside
		// the circle. This fresh fix runs alertIfNear with the stored target, and clearing the
		// flag makes the check happen only once.
		if (toDraw2) {
			activity.alertIfNear(activity.targetLat, activity.targetLng);
			toDraw2 = false;
		}
	}

	/**
	 * Shows progress as a percentage, so 40 becomes "40%". onTip hides this label and resets it to
	 * 0% on every tip.
	 */
	@Override
	public void onAgpsProgress(int progress) {
		activity.agpsProgress.setText(progress + "%");
	}

	/**
	 * Source 1 updates the host battery label and level, and source 2 updates the dog battery; any
	 * other source only reaches the lock check. The lock is set only when both stored levels are
	 * above zero, so a zero from either side leaves it untouched.
	 */
	@Override
	public void onDeviceInfo(int from, int battery) {
		if (from == 1) {
			activity.batteryHostText.setText(" " + battery + "%");
			ServerLogger.i("host battery = " + battery);
			activity.hostBattery = battery;
		} else if (from == 2) {
			activity.batteryDogText.setText(" " + battery + "%");
			ServerLogger.i("dog battery = " + battery);
			activity.dogBattery = battery;
		}
		if (activity.hostBattery > 0 && activity.dogBattery > 0) {
			DeviceActivity.setLock(activity.hostBattery, activity.dogBattery);
		}
	}

	/**
	 * Turns a device tip into status messages. message holds either a string resource id or a
	 * small numeric code, and each case maps it to the string to show. Every call first hides the
	 * AGPS progress label and resets it to 0%.
	 */
	@Override
	public void onTip(int device, int message) {
		Intent it = null;
		int msgId = R.string.tracking_tips_host_dog_connecting;
		activity.agpsProgress.setVisibility(View.GONE);
		activity.agpsProgress.setText("0%");

		// These two messages show their own tip and skip all of the mode handling below.
		switch (message) {
		case R.string.tracking_tips_last8m_reconnected:
			activity.showTips(R.string.tracking_tips_last8m_reconnected, false);
			break;
		case 9:
			activity.showTips(R.string.tracking_err_8mlost, false);
			break;
		// The blocks below are independent, so one tip can update trajectory monitoring, the
		// monitor, the recording and tracking, in that order.
		default:
			if (activity.monitoring) {
				// A device 2 tip ends trajectory monitoring. Any other device sets
				// trajectoryConnected and clears monitorConnected, so the next accepted position
				// shows the trajectory record tip.
				if (device == 2) {
					activity.resetTrajectoryButton();
					activity.gpsTracker.setTracking(false);
					activity.showTips(R.string.tracking_trajectory_disconnect,
							false);
				} else {
					switch (message) {
					case R.string.tracking_tips_host_dog_connecting:
						msgId = R.string.tracking_tips_host_dog_connecting;
						break;
					default:
						msgId = R.string.tracking_trajectory_connected;
						break;
					}
					activity.showTips(msgId, false);
					activity.trajectoryConnected = true;
					activity.monitorConnected = false;
				}
			}
			// The monitor follows the same pattern: device 2 closes it and refreshes notification
			// 5, while other devices set monitorConnected and clear trajectoryConnected for
			// onPosition to use.
			if (activity.deviceConnected) {
				if (device == 2) {
					activity.showTips(R.string.tracking_monitor_disconnect,
							false);
					activity.monitorButton
							.setImageResource(R.drawable.btn_monitor_close);
					activity.amapFragment.removeAccuracyCircle();
					activity.gpsTracker.setTracking(false);
					activity.deviceConnected = false;
					activity.refreshNotification(5);
					activity.monitorFragment.setMonitoring(activity.deviceConnected);
				} else {
					switch (message) {
					case R.string.tracking_tips_host_dog_connecting:
						msgId = R.string.tracking_tips_host_dog_connecting;
						break;
					default:
						msgId = R.string.tracking_monitor_connected;
						break;
					}
					activity.showTips(msgId, false);
					activity.monitorConnected = true;
					activity.trajectoryConnected = false;
				}
			}
			// A device 2 tip saves the track being recorded and refreshes the list, as
			// onDeviceDisconnected does.
			if (device == 2) {
				if (activity.trajectoryRecording) {
					activity.amapFragment.saveTrack();
					activity.trajectoryFragment.refreshTrajectories();
				}
			}
			// While tracking, a device 2 tip maps its code to an error string, stops tracking and
			// clears the readouts. A device 1 tip only shows a status string, and its download
			// code also reveals the progress label.
			if (activity.tracking) {
				if (device == 2) {
					switch (message) {
					case 0:
						msgId = R.string.tracking_state_disconnect_dog;
						break;
					case 1:
						msgId = R.string.tracking_err_no_host;
						break;
					case 2:
						msgId = R.string.tracking_err_not_bind;
						break;
					case 4:
						msgId = R.string.tracking_err_auth_failed;
						break;
					case 5:
						msgId = R.string.tracking_err_auth_timeout;
						break;
					case R.string.tracking_err_connect_disconnect:
						msgId = R.string.tracking_err_connect_disconnect;
						break;
					case R.string.tracking_tips_bluetooth_closed:
						msgId = R.string.tracking_tips_bluetooth_closed;
						// ask the user to open Bluetooth
						it = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						// Request code 10 lets the activity recognise this request when the result
						// comes back.
						activity.startActivityForResult(it, 10);
						break;
					case 8:
						msgId = R.string.tracking_err_host_crash;
						break;
					case R.string.tracking_err_device_null:
						msgId = R.string.tracking_err_device_null;
						break;
					case R.string.tracking_err_uuid:
						msgId = R.string.tracking_err_uuid;
						break;
					case R.string.tracking_err_connect_timeout:
						msgId = R.string.tracking_err_connect_timeout;
						break;
					case R.string.tracking_tips_help:
						msgId = R.string.tracking_tips_help;
						break;
					default:
						msgId = R.string.tracking_state_disconnect;
					}
					if (activity.trackingActive) {
						activity.toggleHxAnimation(false);
					}
					activity.showTips(msgId, false);
					activity.stopTracking();
					activity.subInfoContainer.setVisibility(View.GONE);
					activity.sateliteCountText.setText("");
					activity.latlngText.setText("");
					activity.signalIndicatorText.setText("");
				} else if (device == 1) {
					switch (message) {
					case R.string.tracking_agps_download:
						msgId = R.string.tracking_agps_download;
						activity.agpsProgress.setVisibility(View.VISIBLE);
						break;
					case R.string.tracking_err_agps:
						msgId = R.string.tracking_err_agps;
						break;
					case R.string.tracking_err_agps_network:
						msgId = R.string.tracking_err_agps_network;
						break;
					case R.string.tracking_err_agps_device:
						msgId = R.string.tracking_err_agps_device;
						break;
					case R.string.tracking_tips_host_dog_connecting:
						msgId = R.string.tracking_tips_host_dog_connecting;
						break;
					default:
						msgId = R.string.tracking_tips_connected_gps;
					}
					activity.showTips(msgId, false);
				}
			}
			break;
		}
	}

	/**
	 * Decodes the device position with GpsLibrary and stores it as the target. The point is
	 * ignored when the map fragment exists and rejects it; with no map fragment, every point is
	 * accepted.
	 */
	@Override
	public void onPosition(int encodedLat, int encodedLng) {
		activity.targetLat = GpsLibrary.intToLatLng(encodedLat);
		activity.targetLng = GpsLibrary.intToLatLng(encodedLng);
		// only positions the map accepts are handled
		if (activity.amapFragment == null
				|| activity.amapFragment.shouldAcceptPoint(activity.targetLat, activity.targetLng)) {
			// While tracking, the point is shown on the map or radar. Unless my-location is
			// switched on, it is also checked for proximity right away.
			if (activity.tracking) {
				activity.locating = true;
				activity.lastSyncVisible = true;
				activity.handler.sendEmptyMessage(4);
				if (activity.amapFragment != null) {
					activity.amapFragment.showStartMarker(activity.targetLat, activity.targetLng);
				} else if (activity.radarFragment != null) {
					activity.radarFragment.setDogLocation(activity.targetLat, activity.targetLng);
				}
				// A pending track click is completed on the first accepted point: the marker state
				// is reset, message 2 is sent and the click flag is cleared.
				if (activity.trackClicked) {
					if (activity.amapFragment != null) {
						activity.amapFragment.setMarkerState(false, null);
					}
					activity.handler.sendEmptyMessage(2);
					activity.trackClicked = false;
				}
				activity.hideTips();
				// With my-location on and the monitor connected, a point outside the circle starts
				// a single host fix and sets toDraw2, so onLocation checks proximity against a
				// fresh host position. A point inside the circle only calls isLocationStale, and
				// only while an alert is active.
				if (!activity.myLocationSwitch.isChecked()) {
					activity.alertIfNear(activity.targetLat,
							activity.targetLng);
				} else if (activity.deviceConnected && activity.amapFragment != null) {
					if (activity.amapFragment.setPointOutsideCircle(activity.targetLat, activity.targetLng)) {
						activity.gpsTracker.startSinglePositioning();
						toDraw2 = true;
					} else if (activity.alerted) {
						activity.isLocationStale();
					}
				}
			} else if (activity.monitoring || activity.deviceConnected) {
				// Reached when not tracking but monitoring, or when the monitor is connected. The
				// point is recorded, a one-time tip marks the first recorded point for trajectory
				// or monitor, and the circle check runs as it does during tracking.
				if (activity.amapFragment != null) {
					activity.amapFragment.recordLocation(activity.targetLat, activity.targetLng, false);
					if (activity.trajectoryConnected) {
						activity.showTips(
								R.string.tracking_trajectory_record_gps, false);
						activity.trajectoryConnected = false;
					}
					if (activity.monitorConnected) {
						activity.showTips(
								R.string.tracking_monitor_record_gps, false);
						activity.monitorConnected = false;
					}
					if (activity.deviceConnected) {
						if (activity.amapFragment.setPointOutsideCircle(activity.targetLat,
								activity.targetLng)) {
							activity.gpsTracker.startSinglePositioning();
							toDraw2 = true;
						} else if (activity.alerted) {
							// Here, an active alert with a stale location restarts monitoring and
							// repeats the record tip.
							if (activity.isLocationStale()) {
								activity.startMonitoring();
								activity.showTips(
										R.string.tracking_monitor_record_gps,
										false);
							}
						}
					}
				}
			}
		}
	}
}
