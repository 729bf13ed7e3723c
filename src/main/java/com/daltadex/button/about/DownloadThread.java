/*
 * Downloads the package from the Url in AppUpdater.updateInfo into a download folder on external
 * storage and reports to the updater's handler: 1 after each read with the percent in
 * updater.progress, 2 when the stream ends, 3 after a cancel and 4 when storage is not mounted or
 * an exception occurs. The loop checks cancelled after each written chunk, and after a cancel the
 * partial file is deleted.
 */
package com.daltadex.button.about;

import android.os.Environment;
import android.os.Message;

import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.ServerLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {
	final AppUpdater updater;

	DownloadThread(AppUpdater appUpdater) {
		this.updater = appUpdater;
	}

	@Override
	public void run() {
		try {
			// 检查存储卡是否挂载
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// 做下载准备
				String sdcardPath = Environment.getExternalStorageDirectory() + File.separator;
				// getApkFile reads downloadDir, so it has to be set first.
				updater.downloadDir = sdcardPath + "download";
				File file = updater.getApkFile();

				// 删除上次的下载内容（如果存在）
				if (file.exists()) {
					file.delete();
				}

				// 连接服务器
				URL url = new URL(AppUpdater.updateInfo.getString("Url")); // 取得资源对象
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				// 获取文件大小、创建目录
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream(); // 获取输入流
				DeviceImageFiles.createDir(updater.downloadDir);
				FileOutputStream fos = new FileOutputStream(file); // 写到下载文件

				int len = 0; // 每次读取的字节数
				int total = 0; // 记录当前传输了多少数据
				byte[] data = new byte[1024];

				int per = 0; // 下载的百分比
				do {
					len = is.read(data);
					total += len;
					// Percent of the Content-Length; for example 512000 of 1024000 bytes gives 50.
					per = (int) ((float) total / length * 100);
					updater.progress = per;
					updater.handler.sendEmptyMessage(1); // 更新进度条

					// 如果下载结束
					if (len <= 0) {
						updater.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(data, 0, len);

					// 在每次循环末尾，检查是否被取消
				} while (!updater.cancelled);

				fos.close();
				is.close();

				// 如果结束是由于取消下载引起的
				if (updater.cancelled) {
					updater.handler.sendEmptyMessage(3);
					file.delete();
				}
			} else {
				// Sent without obj; UpdaterHandler reports it as an empty error message.
				updater.handler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			Message msg = updater.handler.obtainMessage();
			msg.what = 4;
			msg.obj = e.toString();
			updater.handler.sendMessage(msg);
			ServerLogger.e("下载APK更新失败", e);
		}
	}
}
