/*
 * Runs DownloadThread's messages on the thread that created the AppUpdater and relays them to its
 * callback: 1 reports updater.progress, 2 reports 100 and starts installApk, 3 reports -1 after a
 * cancel and 4 reports an empty error.
 */
package com.daltadex.button.about;

import android.os.Handler;
import android.os.Message;

class UpdaterHandler extends Handler {
	final AppUpdater updater;

	UpdaterHandler(AppUpdater appUpdater) {
		this.updater = appUpdater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 显示进度
		case 1:
			if(updater.callback != null) {
				updater.callback.onProgress(updater.progress);
			}
			break;
		case 4:
			if(updater.callback != null) {
				updater.callback.onError("");
			}
			break;
		// 更新进度为100%，并自动安装
		case 2:
			if(updater.callback != null) {
				updater.callback.onProgress(100);
			}
			updater.installApk();
			break;
		case 3:
			if(updater.callback != null) {
				updater.callback.onProgress(-1);
			}
			break;
		}
	}
}
