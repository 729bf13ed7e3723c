/*
 * Checks the server for a newer app version, downloads the package and starts its install.
 * checkUpdate either sends a request, with UpdateResponseListener storing the answer in the static
 * updateInfo, or reuses an answer under 30 minutes old; both paths end in the callback's
 * onCheckResult. startDownload runs DownloadThread, which writes the file named by getApkFile and
 * reports to UpdaterHandler, which forwards progress and calls installApk at the end. The
 * cancelled flag is shared by the download loop and installApk.
 */
package com.daltadex.button.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.daltadex.button.MainApplication;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.StringLibrary;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

public class AppUpdater {
	/**
	 * Static, so all AppUpdater instances share one server answer; it is cleared on a failed
	 * request or bad response.
	 */
	static JSONObject updateInfo; // 服务器返回的更新信息
	String downloadDir;
	Context context = MainApplication.getAppContext();
	int progress;

	private static long lastCheckTime = 0L; // 上次检查更新的时间，间隔内直接使用已有的更新信息
	final File getApkFile() {
		String fileName = updateInfo.optString("Name") + updateInfo.optString("Version") + ".apk";
		// Rejects names with a path separator so the file stays directly inside downloadDir.
		if (fileName.indexOf(File.separatorChar) >= 0 || fileName.indexOf('/') >= 0) {
			throw new IllegalStateException("Invalid apk file name: " + fileName);
		}
		return new File(downloadDir, fileName);
	}
	boolean cancelled = false;
	UpdateCallback callback;
	Handler handler = new UpdaterHandler(this); // 下载线程的消息处理器


	public void checkUpdate() {
		String currentVersion = RandomBytes.getAppVersionStr(context);
		
		// 1800000 ms is 30 minutes; with no stored answer or an older one a request is sent and
		// the callback is reached later from the response.
		if (updateInfo == null || System.currentTimeMillis() - lastCheckTime >= 1800000L) {
			lastCheckTime = System.currentTimeMillis();
			ServerApiController controller = ServerApiController.getInstance();
			controller.doByJson(
					ServiceUrls.versionUpdateUrl, controller.createBaseParams(),
					new UpdateResponseListener(this, currentVersion));
		} else {
			boolean forceUpdate = updateInfo.optInt("IsForceUpdate") == 1;
			
			String latestVersion = updateInfo.optString("Version");
			// A stored answer without Version is fetched again instead of being compared.
			if (StringLibrary.isEmpty(latestVersion)) {
				lastCheckTime = System.currentTimeMillis();
				ServerApiController controller = ServerApiController.getInstance();
				controller.doByJson(
						ServiceUrls.versionUpdateUrl, controller.createBaseParams(),
						new UpdateResponseListener(this, currentVersion));
			} else {
				// Versions compare part by part on the dot-separated numbers, so "1.10" is higher than "1.9".
				boolean newer = compareVersions(latestVersion, currentVersion) > 0;
				
				if (callback != null) {
					callback.onCheckResult(currentVersion, latestVersion, updateInfo.optString("Description"), newer, forceUpdate, null);
				}
			}
		}
	}

	/**
	 * Returns positive, zero or negative; each dot part is cut at its first non-digit and stripped
	 * of leading zeros, then the longer digit string wins and equal lengths compare as text. For
	 * example 1.10 against 1.9 compares 10 with 9 and length 2 beats 1; 1.2 against 1.2.0 is
	 * equal, since a missing part and 0 both become empty.
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
			if (x.length() != y.length()) {
				return x.length() - y.length();
			}
			int c = x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public void setCallback(UpdateCallback callback) {
		this.callback = callback;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void startDownload() {
		new DownloadThread(this).start();
	}

	public void installApk() {
		try {
			File file = getApkFile();
			if (!file.exists() || cancelled) {
				return;
			}
			
			// A package whose name or signatures differ from the installed app is deleted and not
			// installed.
			if (!isSignedLikeThisApp(file)) {
				file.delete();
				return;
			}
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			context.startActivity(intent);
			((Activity) context).finish();
		} catch (Exception e) {
			ServerLogger.e("安装APK失败", e);
		}
	}

	private boolean isSignedLikeThisApp(File apk) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		return archive != null && archive.signatures != null && archive.signatures.length > 0
				&& context.getPackageName().equals(archive.packageName)
				&& Arrays.equals(archive.signatures, installed.signatures);
	}
}
