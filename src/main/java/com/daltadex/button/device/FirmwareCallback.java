/*
 * Receives version-check results and firmware download progress, stop and error events from
 * FirmwareChecker.
 */
package com.daltadex.button.device;

public interface FirmwareCallback {
	void onVersionChecked(String currentVersion, String latestVersion, String log, boolean hasUpdate, String errMsg);
	void onDownloadStopped();
	void onDownloadProgress(int progress);
	void onDownloadError(String error);
}
