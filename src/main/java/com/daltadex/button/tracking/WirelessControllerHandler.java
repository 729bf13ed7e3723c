/*
 * Takes events from the tracking controller and the connected device and applies them to the
 * tracking screen's shared state and views. Phone fixes update hostLat and hostLng, start a
 * weather lookup while the weather text is hidden, and feed the map or radar. Device positions
 * update deviceLat and deviceLng and drive the recording, trajectory and monitor checks.
 * Disconnects and some tips shut down the trajectory, monitor and recording modes in turn. The
 * only state held here is pendingCenter: a device fix outside the monitor circle sets it, and the
 * next phone fix consumes it, so that distance check runs against a new phone position.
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

class WirelessControllerHandler implements TrackingCallback {
	// Set when the device left the monitor circle; the next phone fix re-checks the distance.
	private boolean pendingCenter;
	final UniformFindFragment fragment;

	WirelessControllerHandler(UniformFindFragment fragment) {
		this.fragment = fragment;
		pendingCenter = false;
	}

	@Override
	public void onDeviceDisconnected() {
		ServerLogger.i("mWirelessControlleListener disconnect");
		fragment.satelliteCount.setText("");
		fragment.latLngText.setText("");
		fragment.signalIndicator.setText("");
		fragment.setDistanceInfoVisible(false);
		// Several modes can be on at once, so each one is checked with its own if and shut down
		// separately.
		if (fragment.trajectoryOn) {
			fragment.resetTrajectoryButton();
			fragment.trackingController.setEnabled(false);
			fragment.showTrackTip(R.string.tracking_trajectory_disconnect, false);
		}
		if (fragment.monitorEnabled) {
			fragment.showTrackTip(R.string.tracking_monitor_disconnect, false);
			fragment.monitorButton.setImageResource(R.drawable.btn_monitor_close);
			fragment.amapFragment.removeAccuracyCircle();
			fragment.trackingController.setEnabled(false);
			fragment.resetNotifications(5);
			fragment.monitorEnabled = false;
			fragment.monitorFragment.setMonitorOn(false);
		}
		// An active trajectory is saved before the panel is told it closed.
		if (fragment.trajectoryActive) {
			fragment.amapFragment.saveTrack();
			fragment.trajectoryFragment.onTrackClosed();
		}
		// Recording is stopped last, after the map, the panels and the controller have been
		// updated.
		if (fragment.recording)
			fragment.stopTracking();
	}

	@Override
	public void onPowerLevel(int level) {
		// Shows the value followed by the satellite unit string; for example, 7 becomes " 7" plus
		// the unit.
		String s = ResourcesLibrary.getString(fragment.context, R.string.satellite_unit);
		fragment.satelliteCount.setText(" " + level + s);
	}

	@Override
	public void onSignal(int button, int level) {
		// The thresholds use the magnitude, so -70 and 70 produce the same icon.
		level = Math.abs(level);
		Drawable d = null;
		// Button 0 uses the thresholds 100, 85, 65, 45 and 30, and any other button uses 135, 105,
		// 80, 60 and 40. A larger magnitude gives a lower icon index. For example, -70 on button 0
		// falls in (65, 85] and gives signal_2, while -70 on another button falls in (60, 80] and
		// gives signal_3.
		if (button == 0) {
			if (level >= 100)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_0);
			else if (level > 85 && level <= 100)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_1);
			else if (level > 65 && level <= 85)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_2);
			else if (level > 45 && level <= 65)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_3);
			else if (level > 30 && level <= 45)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_4);
			else if (level <= 30)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_5);
		} else {
			if (level >= 135)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_0);
			else if (level > 105 && level <= 135)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_1);
			else if (level > 80 && level <= 105)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_2);
			else if (level > 60 && level <= 80)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_3);
			else if (level > 40 && level <= 60)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_4);
			else if (level <= 40)
				d = ResourcesLibrary.getDrawable(fragment.context, R.drawable.image_track_signal_5);
		}
		float density = ScreenLibrary.getDensity(fragment.context);
		// setCompoundDrawables uses the drawable's existing bounds, so they are set here to 11 by
		// 10 dp, converted to pixels.
		d.setBounds(0, 0, ScreenLibrary.dip2px(11.0F, density), ScreenLibrary.dip2px(10.0F, density));
		fragment.signalIndicator.setCompoundDrawables(d, null, null, null);
		// The minus sign is added back, so 70 is shown as " -70dBm", and the signal panel receives
		// -70.
		String s = " -" + level + "dBm";
		fragment.signalIndicator.setText(s);
		if (fragment.signalFragment != null)
			fragment.signalFragment.setSignalStrength(-level);
	}

	@Override
	public void onLocation(Location location, int state) {
		// The fix is stored first so that every later step, and the monitor opening check, reads
		// the new phone position.
		fragment.lastStateCode = state;
		fragment.hostLat = location.getLatitude();
		fragment.hostLng = location.getLongitude();
		fragment.locationStore.savePhoneLocation(fragment.hostLat, fragment.hostLng);
		if (fragment.recording)
			fragment.uiHandler.sendEmptyMessage(3);
		// The weather view stays hidden until WeatherTextUpdater fills it. Until then, every fix
		// starts another reverse-geocode query with a 200 m radius in GPS coordinates.
		if (fragment.weatherText.getVisibility() != View.VISIBLE) {
			GeocodeSearch searcher = new GeocodeSearch(fragment.context);
			LatLonPoint pos = new LatLonPoint(fragment.hostLat, fragment.hostLng);
			RegeocodeQuery query = new RegeocodeQuery(pos, 200.0F, "gps");
			searcher.setOnGeocodeSearchListener(new RegeocodeSearchListener(this));
			searcher.getFromLocationAsyn(query);
		}
		// The map receives the fix when it exists, and the radar is used only when there is no
		// map.
		if (fragment.amapFragment != null) {
			fragment.sendUpdateMessage();
			fragment.amapFragment.updateLocation(location, state);
		} else if (fragment.radarFragment != null)
			fragment.radarFragment.updatePhoneLocation(location, state);
		// This runs after the map has the new fix. The flag is then cleared, so one outside-circle
		// event causes exactly one recheck.
		if (pendingCenter) {
			fragment.checkDistanceAlert(fragment.deviceLat, fragment.deviceLng);
			pendingCenter = false;
		}
	}

	@Override
	public void onAgpsProgress(int percent) {
		fragment.agpsProgressText.setText(String.valueOf(percent) + "%");
	}

	@Override
	public void onDeviceInfo(int button, int value) {
		// Button 1 stores the host battery in pendingState and button 2 stores the dog battery in
		// lastRequestState. Other buttons only re-run the check below.
		if (button == 1) {
			fragment.hostBattery.setText(" " + value + "%");
			ServerLogger.i("host battery = " + value);
			fragment.pendingState = value;
		} else if (button == 2) {
			fragment.dogBattery.setText(" " + value + "%");
			ServerLogger.i("dog battery = " + value);
			fragment.lastRequestState = value;
		}
		// setLock runs only when both levels are positive. For example, host 80 followed by dog 55
		// calls setLock(80, 55), while a reading of 0 on either side holds it back.
		if (fragment.pendingState > 0 && fragment.lastRequestState > 0)
			DeviceActivity.setLock(fragment.pendingState, fragment.lastRequestState);
	}

	@Override
	public void onTip(int button, int value) {
		// This is the tip used unless a branch picks another. Every tip also hides the AGPS
		// progress view and resets it to 0%.
		int textId = R.string.tracking_tips_host_dog_connecting;
		fragment.agpsProgressText.setVisibility(View.GONE);
		fragment.agpsProgressText.setText("0%");
		// value holds either a small status code or a string resource id, and both kinds are used
		// as cases here and in the nested switches.
		switch (value) {
		// Code 9 and the reconnected id each show their own tip and skip all of the mode handling
		// below.
		case 9:
			fragment.showTrackTip(R.string.tracking_err_8mlost, false);
			break;
		case R.string.tracking_tips_last8m_reconnected:
			fragment.showTrackTip(R.string.tracking_tips_last8m_reconnected, false);
			break;
		default:
			// For an open trajectory, button 2 closes it and disables the controller. Any other
			// button shows the connecting or connected tip and sets panelReady, so the next fix in
			// onPosition shows the record-gps tip.
			if (fragment.trajectoryOn) {
				if (button == 2) {
					fragment.resetTrajectoryButton();
					fragment.trackingController.setEnabled(false);
					fragment.showTrackTip(R.string.tracking_trajectory_disconnect, false);
				} else {
					switch (value) {
					case R.string.tracking_tips_host_dog_connecting:
						textId = R.string.tracking_tips_host_dog_connecting;
						break;
					default:
						textId = R.string.tracking_trajectory_connected;
						break;
					}
					fragment.showTrackTip(textId, false);
					fragment.panelReady = true;
					fragment.signalReady = false;
				}
			}
			// Monitoring follows the same pattern but sets signalReady. When both modes are on,
			// this block runs second and clears panelReady again, so only the monitor record-gps
			// tip follows.
			if (fragment.monitorEnabled) {
				if (button == 2) {
					fragment.showTrackTip(R.string.tracking_monitor_disconnect, false);
					fragment.monitorButton.setImageResource(R.drawable.btn_monitor_close);
					fragment.amapFragment.removeAccuracyCircle();
					fragment.trackingController.setEnabled(false);
					fragment.monitorEnabled = false;
					fragment.resetNotifications(5);
					fragment.monitorFragment.setMonitorOn(fragment.monitorEnabled);
				} else {
					switch (value) {
					case R.string.tracking_tips_host_dog_connecting:
						textId = R.string.tracking_tips_host_dog_connecting;
						break;
					default:
						textId = R.string.tracking_monitor_connected;
						break;
					}
					fragment.showTrackTip(textId, false);
					fragment.signalReady = true;
					fragment.panelReady = false;
				}
			}
			// On button 2, an active trajectory is saved and closed, the same as on disconnect.
			if (button == 2 && fragment.trajectoryActive) {
				fragment.amapFragment.saveTrack();
				fragment.trajectoryFragment.onTrackClosed();
			}
			if (fragment.recording) {
				// During recording, button 2 turns the status code into an error tip, then stops
				// recording and clears the info views. Code 7 also asks the system to enable
				// Bluetooth with request code 10.
				if (button == 2) {
					switch (value) {
					case 0:
						textId = R.string.tracking_state_disconnect_dog;
						break;
					case 1:
						textId = R.string.tracking_err_no_host;
						break;
					case 2:
						textId = R.string.tracking_err_not_bind;
						break;
					case 4:
						textId = R.string.tracking_err_auth_failed;
						break;
					case 5:
						textId = R.string.tracking_err_auth_timeout;
						break;
					case 6:
						textId = R.string.tracking_err_connect_disconnect;
						break;
					case 7:
						textId = R.string.tracking_tips_bluetooth_closed;
						Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						fragment.startActivityForResult(intent, 10);
						break;
					case 8:
						textId = R.string.tracking_err_host_crash;
						break;
					case 10:
						textId = R.string.tracking_err_device_null;
						break;
					case 11:
						textId = R.string.tracking_err_uuid;
						break;
					case R.string.tracking_tips_help:
						textId = R.string.tracking_tips_help;
						break;
					default:
						textId = R.string.tracking_state_disconnect;
						break;
					}
					if (fragment.hxAnimating)
						fragment.setHxAnimation(false);
					fragment.showTrackTip(textId, false);
					fragment.stopTracking();
					fragment.subInfo.setVisibility(View.GONE);
					fragment.satelliteCount.setText("");
					fragment.latLngText.setText("");
					fragment.signalIndicator.setText("");
				} else if (button == 1) {
					switch (value) {
					case R.string.tracking_agps_download:
						textId = R.string.tracking_agps_download;
						fragment.agpsProgressText.setVisibility(View.VISIBLE);
						break;
					case R.string.tracking_err_agps:
						textId = R.string.tracking_err_agps;
						break;
					case R.string.tracking_err_agps_network:
						textId = R.string.tracking_err_agps_network;
						break;
					case R.string.tracking_err_agps_device:
						textId = R.string.tracking_err_agps_device;
						break;
					case R.string.tracking_tips_host_dog_connecting:
						break;
					default:
						textId = R.string.tracking_tips_connected_gps;
						break;
					}
					fragment.showTrackTip(textId, false);
				}
			}
			break;
		}
	}

	@Override
	public void onPosition(int latitude, int longitude) {
		// Device coordinates arrive as ints and are converted with intToLatLng before they are
		// used.
		fragment.deviceLat = GpsLibrary.intToLatLng(latitude);
		fragment.deviceLng = GpsLibrary.intToLatLng(longitude);
		// With no map, every point is accepted. With a map, shouldAcceptPoint can reject a point,
		// and then nothing below runs.
		if (fragment.amapFragment == null || fragment.amapFragment.shouldAcceptPoint(fragment.deviceLat, fragment.deviceLng)) {
			// Recording comes first: the trajectory and monitor handling in the else branch runs
			// only when not recording.
			if (fragment.recording) {
				fragment.gpsFixed = true;
				fragment.showSyncTime = true;
				fragment.uiHandler.sendEmptyMessage(4);
				if (fragment.amapFragment != null)
					fragment.amapFragment.appendTrackPoint(fragment.deviceLat, fragment.deviceLng);
				else if (fragment.radarFragment != null)
					fragment.radarFragment.updateDevicePosition(fragment.deviceLat, fragment.deviceLng);
				// trackingRequested is cleared on the first accepted fix, so message 2 and the
				// marker reset happen once per request.
				if (fragment.trackingRequested) {
					if (fragment.amapFragment != null)
						fragment.amapFragment.setMarkerState(false, null);
					fragment.uiHandler.sendEmptyMessage(2);
					fragment.trackingRequested = false;
				}
				fragment.updateDistanceText();
				// With the location switch off, the distance alert is checked directly. With it
				// on, monitoring uses the circle test instead.
				if (!fragment.locationSwitch.isChecked()) {
					fragment.checkDistanceAlert(fragment.deviceLat, fragment.deviceLng);
				} else if (fragment.monitorEnabled) {
					// A point outside the circle requests a new phone fix and sets pendingCenter
					// so that onLocation rechecks the distance. Inside the circle, an earlier
					// alarm only leads to a GPS timeout check.
					if (fragment.amapFragment.setPointOutsideCircle(fragment.deviceLat, fragment.deviceLng)) {
						fragment.trackingController.requestLocation();
						pendingCenter = true;
					} else if (fragment.alarmTriggered) {
						fragment.checkGpsTimeout();
					}
				}
			} else if (fragment.trajectoryOn || fragment.monitorEnabled) {
				if (fragment.amapFragment != null) {
					fragment.amapFragment.recordLocation(fragment.deviceLat, fragment.deviceLng, false);
					// panelReady and signalReady are set by onTip, so each record-gps tip appears
					// once, on the first fix after connecting.
					if (fragment.panelReady) {
						fragment.showTrackTip(R.string.tracking_trajectory_record_gps, false);
						fragment.panelReady = false;
					}
					if (fragment.signalReady) {
						fragment.showTrackTip(R.string.tracking_monitor_record_gps, false);
						fragment.signalReady = false;
					}
					if (fragment.monitorEnabled) {
						if (fragment.amapFragment.setPointOutsideCircle(fragment.deviceLat, fragment.deviceLng)) {
							fragment.trackingController.requestLocation();
							pendingCenter = true;
						} else if (fragment.alarmTriggered) {
							// Here the return value of checkGpsTimeout matters: if it is true, the
							// target is updated and the record tip is shown again.
							if (fragment.checkGpsTimeout()) {
								fragment.updateTrackingTarget();
								fragment.showTrackTip(R.string.tracking_monitor_record_gps, false);
							}
						}
					}
				}
			}
		}
	}
}
