/*
 * Handles the result of the AGPS file download that TrackingHandler starts when the device
 * connects. On success it pushes the saved file to the Bluetooth device. On failure it shows a tip
 * and still starts the device command sequence through message 20.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.R;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.HttpsLibrary.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class AgpsDownloadListener implements OnDownloadListener {

	final TrackingHandler handler;

	private final File agpsFile;

	AgpsDownloadListener(TrackingHandler handler, File file) {
		this.handler = handler;
		this.agpsFile = file;
	}

	@Override
	public void onError(String message) {
		ServerLogger.info("download error = " + message);
		// Only while realtime tracking is on is a failed download reported; tracking then goes on
		// without AGPS.
		if (handler.tracker.realtimeActive) {
			if (handler.tracker.callback != null) {
				handler.tracker.callback.onTip(1, R.string.tracking_err_agps_network);
			}
			handler.sendEmptyMessage(20);
		}
	}

	@Override
	public void onProgress(int progress) {
		ServerLogger.info("download progress = " + progress);
		if (handler.tracker.callback != null) {
			// Divided by ten, so a download at 100 shows as 10, the value where the write progress
			// in TrackingHandler begins.
			handler.tracker.callback.onAgpsProgress(progress / 10);
		}
	}

	@Override
	public void onSuccess(String savedPath) {
		// Stored statically as the divisor that TrackingHandler uses to scale write progress.
		LocationTracker.agpsFileSize = agpsFile.length();
		ServerLogger.info("download status = " + "success" + " size = " + LocationTracker.agpsFileSize);
		try {
			// Passes the tracker's handler, whose cases 2001 to 2004 and 111 cover write progress,
			// completion and failure.
			handler.tracker.btDevice.writeAgpsData(handler.tracker.handler, new FileInputStream(agpsFile));
		} catch (FileNotFoundException e) {
			ServerLogger.error("辅助定位文件不存在", e);
			if (handler.tracker.realtimeActive) {
				if (handler.tracker.callback != null) {
					handler.tracker.callback.onTip(1, R.string.tracking_err_agps);
				}
				handler.sendEmptyMessage(20);
			}
		}
	}

}
