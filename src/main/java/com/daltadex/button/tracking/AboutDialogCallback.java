/*
 * Handles the result of an app update check for the fragment. When there is no newer version, or
 * the check fails, device search starts. When there is a newer version, an open menu is closed
 * first and then an upgrade dialog is shown for the returned address.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.about.ApkUpgradeDialog;
import com.daltadex.button.about.UpdateCallback;

class AboutDialogCallback implements UpdateCallback {

	final UniformFindFragment fragment;

	AboutDialogCallback(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckResult(String hardware, String flash, String address,
			boolean newer, boolean locked, String ram) {
		if (!newer) {
			fragment.startDeviceSearch();
		} else {
			if (fragment.menuShown) {
				fragment.onCancelMenuClick(null);
			}

			// The lock flag is stored on the fragment, and the dialog then reads it back from
			// there.
			fragment.dialogLocked = locked;
			new ApkUpgradeDialog(fragment.hostActivity, address,
					fragment.dialogLocked).show();
		}
	}

	@Override
	public void onProgress(int progress) {
		// default does nothing
	}

	@Override
	public void onError(String message) {
		fragment.startDeviceSearch();
	}
}
