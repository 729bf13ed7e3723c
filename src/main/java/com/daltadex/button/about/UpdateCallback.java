/*
 * Events from AppUpdater: download progress and errors, and check results where a non-empty
 * errorMessage marks a failure.
 */
package com.daltadex.button.about;

public interface UpdateCallback {
	void onProgress(int percentage);
	void onError(String message);
	void onCheckResult(String currentVersion, String latestVersion, String description, boolean hasUpdate, boolean forceUpdate, String errorMessage);
}
