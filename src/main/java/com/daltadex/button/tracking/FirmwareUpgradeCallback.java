/*
 * When a version check reports newer firmware, requests download 2 and then download 1, and counts
 * finished downloads in the activity's bindStep. The firmware upgrade screen opens when that count
 * reaches 2. A download error resets the count to 0.
 */
package com.daltadex.button.tracking;

import android.content.Intent;

import com.daltadex.button.device.FirmwareCallback;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.device.FwUpgradeActivity;

class FirmwareUpgradeCallback implements FirmwareCallback {

	private final FirmwareChecker device;
	final UniformFindActivity activity;

	FirmwareUpgradeCallback(UniformFindActivity activity, FirmwareChecker device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public void onDownloadProgress(int result) {
	}

	@Override
	public void onDownloadStopped() {
		// Example: starting from 0, the first stop gives 1 and nothing happens, and the second
		// gives 2 and opens the screen. A third stop would give 3 and open nothing.
		activity.bindStep++;
		if (activity.bindStep == 2) { // both requested downloads are done
			Intent it = new Intent(activity.appContext, FwUpgradeActivity.class);
			activity.startActivity(it);
		}
	}

	@Override
	public void onVersionChecked(String hardware, String flash, String ram,
			boolean newer, String remoteVersion) {
		if (newer) {
			device.downloadFirmware(2);
			device.downloadFirmware(1);
		}
	}

	@Override
	public void onDownloadError(String reason) {
		activity.bindStep = 0;
	}
} // end class FirmwareUpgradeCallback
