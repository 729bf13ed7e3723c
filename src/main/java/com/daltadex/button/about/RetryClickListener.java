/*
 * Retries installApk on a chart click once the download has finished, clearing cancelled first
 * because installApk returns early while it is set.
 */
package com.daltadex.button.about;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final AppUpgradeActivity activity;

	RetryClickListener(AppUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 升级未完成时不要点击
		if (activity.upgradeFinished) {
			activity.updater.setCancelled(false);
			activity.updater.installApk();
		}
	}
}
