/*
 * Turns AppUpdater events into changes on AppUpgradeActivity: check results and errors are posted
 * to its handler as messages 2 and 4, while progress updates the chart directly.
 */
package com.daltadex.button.about;

import android.os.Message;

import com.daltadex.library.utils.StringLibrary;

class AppUpgradeCallback implements UpdateCallback {
	final AppUpgradeActivity activity;

	AppUpgradeCallback(AppUpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Zero and the -1 sent after a cancel leave the radar as it is; a positive value switches the
	 * chart to progress mode and shows that value.
	 */
	@Override
	public void onProgress(int percentage) {
		// 对于百分比增加的情况，才给与显示
		if (percentage > 0) {
			activity.radarAnimator.end();
			activity.pieChart.setRadarMode(false);
			activity.pieChart.setProcessBarModel(true);
			activity.upgradeIcon.setBackground(null);
			activity.pieChart.setRadarRadian(percentage);
		}
		if (percentage == 100) {
			// 下载完毕，提示成功结果
			activity.messageHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onError(String message) {
		// 出错，传递错误提示
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = message;
		activity.messageHandler.sendMessage(msg);
	}
	
	
	@Override
	public void onCheckResult(String currentVersion, String latestVersion, String description, boolean hasUpdate, boolean forceUpdate, String errorMessage) {
		activity.currentVersion = currentVersion;
		activity.latestVersion = latestVersion;
		activity.forceUpdate = forceUpdate;
		
		if (StringLibrary.isEmpty(errorMessage)) {
			// 成功获取结果，传递是否更新
			Message msg = Message.obtain();
			msg.what = 2;
			// Boxed to Boolean; AppUpgradeHandler casts it back for showResult.
			msg.obj = hasUpdate;
			activity.messageHandler.sendMessage(msg);
		} else {
			// 获取失败，传递错误提示
			Message msg = Message.obtain();
			msg.what = 4;
			msg.obj = errorMessage;
			activity.messageHandler.sendMessage(msg);
		}
	}
}
