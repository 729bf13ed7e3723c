/*
 * Runs all tracking work on one thread, chosen by message code. The codes cover location start and
 * stop, the low-power cycle, delivery of fixes, device connection and data, the AGPS download and
 * write, and the command chain 20, 21, 22. LocationTracker, its listeners and AgpsDownloadListener
 * post here. Every result goes to the tracker's callback when one is set.
 */
package com.daltadex.button.tracking;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.support.ServerLogger;

import java.io.File;

class TrackingHandler extends Handler {

	final LocationTracker tracker;

	TrackingHandler(LocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void handleMessage(Message msg) {
		int arg1 = msg.arg1;
		TrackPreferences preferences = TrackPreferences.getInstance();
		switch (msg.what) {
		case 2: // state tip
			if (tracker.callback != null) {
				tracker.callback.onTip(2, arg1);
			}
			break;
		case 3: // low power time out
			ServerLogger.info(getClass().getName() + " MSG_LOW_POWER_TIME_OUT");
			tracker.stopRealtimeTrack();
			break;

		case 4: // device connected
			tracker.realtimeActive = true;
			tracker.reconnecting = true;
			if (tracker.callback != null) {
				tracker.callback.onTip(1, R.string.tracking_tips_host_dog_connecting);
			}
			// AGPS is fetched only when the stored AGPS time has expired and a phone fix is known;
			// with no fix, the stored time is reset instead. Either way the command chain runs, at
			// once or after the download and write.
			boolean isNeed = preferences.isAgpsExpired();
			ServerLogger.info("isNeed = " + isNeed + ",AGpsLat = " + tracker.agpsLatitude + ",AGpsLon = " + tracker.agpsLongitude);
			if (tracker.agpsLatitude == 0 || tracker.agpsLongitude == 0) {
				isNeed = false;
				preferences.resetAgpsTime();
			}
			if (isNeed) {
				File mgaFile = new File(tracker.context.getFilesDir(), "mgaonline.ubx");
				FileUploader uploader = new FileUploader(tracker.context);
				uploader.setOnDownloadListener(new AgpsDownloadListener(this, mgaFile));
				// The last phone fix is appended as the lat and lon parameters.
				String url = "https://online-live1.services.u-blox.com/GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN;" + "gnss=gps,glo,qzss;"
						+ "datatype=eph,alm,aux,pos;pacc=500;alt=0;filteronpos;lat="
						+ tracker.agpsLatitude + ";lon=" + tracker.agpsLongitude;
				uploader.downloadFile(mgaFile, url);
				if (tracker.callback != null) {
					tracker.callback.onTip(1, R.string.tracking_agps_download);
				}
			} else if (tracker.realtimeActive) {
				sendEmptyMessage(20);
			}
			break;
		case 5: // device state changed
			// This tip ends the reconnecting state, so the next signal message keeps the tip
			// shown.
			if (arg1 == R.string.tracking_tips_last8m_reconnected) {
				tracker.reconnecting = false;
			}
			if (tracker.callback != null) {
				tracker.callback.onTip(2, arg1);
			}

			break;

		case 6:
			if (tracker.callback != null) {
				tracker.callback.onPowerLevel(msg.arg1);
			}
			break;

		case 7:
			// Recorded so that stopRealtimeTrack marks the AGPS time only after device positions
			// have arrived.
			tracker.hasDeviceData = true;
			if (tracker.callback != null) {
				tracker.callback.onPosition(msg.arg1, msg.arg2);
			}
			break;

		case 8:
			if (tracker.callback != null) {
				tracker.callback.onDeviceInfo(msg.arg1, msg.arg2);
			}
			break;

		case 9: // device disconnected
			if (tracker.callback != null) {
				tracker.callback.onTip(2, R.string.tracking_state_disconnect);
				tracker.callback.onDeviceDisconnected();
			}
			break;

		case 10: // signal strength
			// The first signal after connecting clears the connecting tip with id 0.
			if (tracker.reconnecting) {
				if (tracker.callback != null) {
					tracker.callback.onTip(1, 0);
				}
				tracker.reconnecting = false;
			}
			if (tracker.callback != null) {
				// arg2 holds the type (0 from DeviceDataListener) and arg1 the rssi, hence the
				// swapped order.
				tracker.callback.onSignal(msg.arg2, msg.arg1);
			}
			break;

		case 23: // start single location updates
			// Both timestamps restart here, so the 5 s and 20 s windows in acceptLocation count
			// from this request.
			tracker.lastFixTime = System.currentTimeMillis();
			tracker.lastRequestTime = System.currentTimeMillis();
			tracker.lastLocation = null;
			tracker.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, tracker.singleListener);
			tracker.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, tracker.singleListener);
			break;
		case 24: // stop single location updates
			tracker.locationManager.removeUpdates(tracker.singleListener);

			// Flushes the best rejected fix, if any, once updates stop.
			if (tracker.lastLocation != null) {
				Message m = obtainMessage(11, tracker.locationType, 0);
				m.obj = tracker.lastLocation;
				m.sendToTarget();
			}
			break;
		case 20: // send tracking command to the device
			// Commands go out one second apart, 2 then 1 then 4. Each step runs only while
			// realtime tracking is on, and in low-power mode the first command is -14. Replies
			// reach deviceDataListener.
			if (tracker.realtimeActive) {
				byte command = 2;
				if (tracker.lowPowerMode) {
					command = -14;
				}

				tracker.btDevice.sendCommand(command, tracker.deviceDataListener);
				sendEmptyMessageDelayed(21, 1000);
			}
			break;

		case 21:
			if (tracker.realtimeActive) {
				tracker.btDevice.sendCommand((byte) 1, tracker.deviceDataListener);
				sendEmptyMessageDelayed(22, 1000);
			}
			break;
		case 22:
			if (tracker.realtimeActive) {
				tracker.btDevice.sendCommand((byte) 4, tracker.deviceDataListener);
			}
			break;
		case 25: // disconnect device
			tracker.btDevice.disconnect();
			break;
		case 26: // start continuous location updates
			// Removing pending 26 and 28 keeps repeated starts from stacking timers.
			removeMessages(28);
			removeMessages(26);
			tracker.lastFixTime = System.currentTimeMillis();
			tracker.lastRequestTime = System.currentTimeMillis();
			tracker.lastLocation = null;
			tracker.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, tracker.continuousListener);
			tracker.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, tracker.continuousListener);

			// In paused or low-power mode, updates run for 30 s. Message 28 then stops them for 60
			// s when paused or 20 s otherwise, and the cycle repeats.
			if (tracker.paused || tracker.lowPowerMode) {
				sendEmptyMessageDelayed(28, 30 * 1000);
			}

			break;
		case 27: { // stop continuous location updates
			tracker.locationManager.removeUpdates(tracker.continuousListener);
			if (tracker.lastLocation != null) {
				Message m = obtainMessage(11, tracker.locationType, 0);
				m.obj = tracker.lastLocation;
				m.sendToTarget();
			}
		}
			break;
		case 28: // pause continuous updates, restart later
			// Clearing first drops the buffered fix instead of reporting it.
			tracker.lastLocation = null;
			sendEmptyMessage(27);
			sendEmptyMessageDelayed(26, tracker.paused ? 60 * 1000 : 20 * 1000);
			break;

		case 11: { // location result
			Location location = (Location) msg.obj;
			// Kept as the position for the next AGPS request.
			tracker.agpsLatitude = location.getLatitude();
			tracker.agpsLongitude = location.getLongitude();
			if (tracker.callback != null) {
				tracker.callback.onLocation(location, msg.arg1);
			}
		}
			break;

		case 2001: // AGPS write progress
			if (tracker.realtimeActive) {
				// arg1 is taken against the file length and scaled into 10 to 100: 512 of 2048
				// gives 10 + 0.25 × 90 = 32.
				int progress = (int) (10 + (arg1 / LocationTracker.agpsFileSize) * 90);
				if (tracker.callback != null) {
					tracker.callback.onAgpsProgress(progress);
				}
			} else {
				// Tracking has stopped, so the write is aborted.
				tracker.btDevice.stopAgpsWrite();
			}
			break;

		case 2002: // AGPS write finished
			preferences.markAgpsTime();
			if (tracker.realtimeActive) {
				if (tracker.callback != null) {
					tracker.callback.onTip(1, 0);
				}
				sendEmptyMessage(20);
			}
			break;

		case 111: // AGPS write failed
		case 2003:
		case 2004:
			// A failed write still starts the command chain after the tip.
			if (tracker.realtimeActive) {
				if (tracker.callback != null) {
					tracker.callback.onTip(1, R.string.tracking_err_agps_device);
				}
				sendEmptyMessage(20);
			}
			break;
		}
	}
}
