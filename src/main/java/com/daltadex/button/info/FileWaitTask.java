/*
 * Polls for a file to appear and, once it does, sends its absolute path through the given Handler;
 * if it never appears, no message is sent.
 */
package com.daltadex.button.info;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class FileWaitTask implements Runnable {
	final DogSettingActivity activity;
	FileWaitTask(DogSettingActivity activity,File file, Handler handler) {
		this.activity = activity;
		this.file = file;
		this.handler = handler;
	}

	private final File file;
	private final Handler handler;

	public void run() {
		// This allows 200 tries at 50 ms each. The post-decrement test lets exactly 200 sleeps
		// happen before the loop gives up with sleepCount at -1.
		int sleepCount = 200;
		// 等待文件生成，最多约10秒
		while (!file.exists()) {
			if (sleepCount-- <= 0) {
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		// A timed-out wait ends with the count at -1, so nothing is sent.
		if (sleepCount > 0) {
			String fileName = file.getAbsolutePath();
			Message msg = handler.obtainMessage();
			msg.obj = fileName;
			handler.sendMessage(msg);
		}
	}
}
