/*
 * A background thread that fetches one firmware image into storage and reports through
 * FirmwareChecker's handler. It does nothing when external storage is not mounted, and it reports
 * a stop (message 2) when the image file already exists. Otherwise it streams the URL chosen by
 * type from lastVersionInfo into a file named after the type and version, posting progress as
 * message 1. A set cancel flag ends in message 3, and any exception becomes message 4.
 */
package com.daltadex.button.device;

import android.os.Environment;
import android.os.Message;

import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.ServerLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FirmwareDownloader extends Thread {
	
	final FirmwareChecker checker;
	int type;
	
	public FirmwareDownloader(FirmwareChecker checker, int type) {
		this.checker = checker;
		this.type = type;
	}
	
	@Override
	public void run() {
    	try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = DeviceImageFiles.getImageFile(type);
				if (file == null || !file.exists()) {
					URL url = null;
					String head = "";
					
					switch (type) {
					case 1:
						head = "dog";
						url = new URL(FirmwareChecker.lastVersionInfo.getString("DogUrl"));
						break;
					case 2:
						head = "host";
						url = new URL(FirmwareChecker.lastVersionInfo.getString("HostUrl"));
						break;
					case 3:
						head = "pet1";
						url = new URL(FirmwareChecker.lastVersionInfo.getString("HostUrl"));
						break;
					}
					
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					int fileLength = conn.getContentLength();
					InputStream is = conn.getInputStream();
					String version = FirmwareChecker.lastVersionInfo.getString("Version");
					// For example, type 1 with Version 2.3 writes dog_2.3.img.
					String filename = head + "_" + version + ".img"; 
					File realFile = DeviceImageFiles.createButtonFile(filename);
					FileOutputStream fos = new FileOutputStream(realFile);
					
					byte[] buff = new byte[1024];
					int total = 0;
					while (true) {
						int len = is.read(buff);
						total += len;
						
						// Progress is a percentage of the reported content length; for example,
						// 51200 of 102400 bytes gives 50.
						checker.handler.obtainMessage(1, (int)(total / (float)fileLength * 100), 0).sendToTarget();
						
						if (len > 0) {
							fos.write(buff, 0, len);
							// stop once the flag is set
							if (checker.cancelled) {
								break;
							}
						} else {
							// A read that returns no bytes ends the loop and is reported as a
							// stopped download.
							checker.handler.sendEmptyMessage(2);
							break;
						}
					}
					
					fos.close();
					is.close();
					
					if (checker.cancelled) {
						checker.handler.sendEmptyMessage(3);
					}
				} else {
					checker.handler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
			Message msg = checker.handler.obtainMessage();
			msg.what = 4;
			msg.obj = e.toString();
			checker.handler.sendMessage(msg);
			ServerLogger.e("下载失败", e);
		}
    }
}
