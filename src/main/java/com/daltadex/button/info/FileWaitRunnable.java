/*
 * Polls for the avatar file on this task's thread and hands its absolute path to the handler once
 * it appears, or clears the fragment's loading flag if it does not.
 */
package com.daltadex.button.info;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 等待头像文件创建的辅助任务
 *
 */
class FileWaitRunnable implements Runnable {

	final MeFragment fragment;

	private final File file;

	private final Handler handler;

	FileWaitRunnable(MeFragment theFragment, File theFile, Handler theHandler) {
		fragment = theFragment;
		file = theFile;
		handler = theHandler;
	}

	@Override
	public void run() {
		// 200 checks spaced 50 ms apart allow about ten seconds; an interrupt only ends one sleep
		// early.
		int waitCount = 200;
		while (!file.exists() && waitCount-- > 0) { // 每 50ms 检查一次文件是否存在
			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {}
		}

		// waitCount is still positive only if the file was found before the count ran out.
		if(waitCount > 0) {
			String path = file.getAbsolutePath();
			Message msg = handler.obtainMessage();
			msg.obj = path;
			handler.sendMessage(msg);
		} else {
			fragment.isAvatarLoading = false;
		}
	}

}
