/*
 * Reacts to an update-check result. When feature is set, it shows an ApkUpgradeDialog for the
 * server version and copies force into the login screen's backBlocked flag. Progress and error
 * reports are ignored.
 */
package com.daltadex.button.firstrun;

import com.daltadex.button.about.ApkUpgradeDialog;
import com.daltadex.button.about.UpdateCallback;

class AboutDialogListener implements UpdateCallback {
	final LoginActivity activity;
	AboutDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onError(String msg) {
	}

	@Override
	public void onCheckResult(String filePath, String md5, String serverVersion,
			boolean feature, boolean force, String log) {
		if (feature) {
			activity.backBlocked = force;
			ApkUpgradeDialog ad = new ApkUpgradeDialog(activity, serverVersion, force);
			ad.show();
		}
	}
}
