/*
 * Fragment counterpart of the firmware flow. A newer version check requests downloads 2 and 1, and
 * each stopped download increments deviceSetupStep. The upgrade screen opens when the count equals
 * 2, and a download error sets the count back to 0.
 */
package com.daltadex.button.tracking;

import android.content.Intent;

import com.daltadex.button.device.FirmwareCallback;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.device.FwUpgradeActivity;

class FragmentFirmwareUpgradeCallback implements FirmwareCallback {

	private final FirmwareChecker device;
	final UniformFindFragment fragment;

	FragmentFirmwareUpgradeCallback(UniformFindFragment fragment,
			FirmwareChecker device) {
		this.fragment = fragment;
		this.device = device;
	}

	@Override
	public void onDownloadProgress(int result) {
	}

	@Override
	public void onDownloadStopped() {
		// Only the count matters, not which download finished. If an error resets the count
		// between the two stops, the second stop brings it to just 1 and the screen does not open.
		fragment.deviceSetupStep++;
		if (fragment.deviceSetupStep == 2) { // both requested downloads are done
			Intent it = new Intent(fragment.appContext, FwUpgradeActivity.class);
			fragment.startActivity(it);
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
		fragment.deviceSetupStep = 0;
	}
} // end class FragmentFirmwareUpgradeCallback
