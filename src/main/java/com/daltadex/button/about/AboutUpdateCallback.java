/*
 * Handles a manual check started from AboutActivity: the result is cached on the activity first,
 * then a non-empty errorMessage shows a network-error toast, otherwise an available update opens
 * the upgrade dialog and no update shows a no-update toast.
 */
package com.daltadex.button.about;

import com.daltadex.button.R;
import com.daltadex.library.utils.StringLibrary;

class AboutUpdateCallback implements UpdateCallback {
	final AboutActivity activity;

	AboutUpdateCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onCheckResult(String currentVersion,
			String latestVersion, String description,
			boolean hasUpdate, boolean forceUpdate, String errorMessage) {
		// 将更新结果保存，供下次使用
		activity.hasUpdate = hasUpdate; 
		activity.updateDescription = description; 
		activity.forceUpdate = forceUpdate;
		
		if (!StringLibrary.isEmpty(errorMessage)) {
			activity.toast.setText(R.string.network_connection_error);
			activity.toast.show();
		} else {
			if (hasUpdate) {
				activity.showApkUpgradeDialog();
			} else {
				activity.toast.setText(R.string.soft_update_no);
				activity.toast.show();
			}
		}
	}
}
