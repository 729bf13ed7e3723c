/*
 * Checks whether newer device firmware is available and starts its download. checkFirmware
 * compares the first active device's firmware version with the server's and answers from a static
 * cache for up to an hour. Otherwise it posts a request whose reply FirmwareResponseListener
 * stores in lastVersionInfo. downloadFirmware runs FirmwareDownloader, which reads URLs and the
 * version from that cache and reports through handler, so a check has to succeed before a
 * download.
 */
package com.daltadex.button.device;

import android.content.Context;
import android.os.Handler;

import com.daltadex.button.MainApplication;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareChecker {

	/**
	 * Time of the last server query in milliseconds; 0 makes the next check go to the server.
	 */
	private static long lastCheckTime = 0;
	static JSONObject lastVersionInfo;
	
	Context context = MainApplication.getAppContext();
	boolean cancelled = false;
	FirmwareCallback callback;
	Handler handler = new FirmwareCheckHandler(this);
	
	public static void resetCheckTime() {
		lastCheckTime = 0;
	}
	
	public void checkFirmware() {
		String currentVersion = getCurrentVersion();
		
		// reuse the cached answer for one hour
		if (lastVersionInfo != null
				&& System.currentTimeMillis() - lastCheckTime < 3600 * 1000) {
			String latestVersion = lastVersionInfo.optString("Version");
			if (!StringLibrary.isEmpty(latestVersion)) {
				if (callback != null) {
					// Versions are compared as decimal numbers; for example, "1.5" against "1.6"
					// reports an update.
					float currentValue = Float.valueOf(currentVersion);
					float latestValue = Float.valueOf(latestVersion);
					boolean hasUpdate = latestValue > currentValue;
					callback.onVersionChecked(currentVersion, latestVersion,
							lastVersionInfo.optString("Description"), hasUpdate, null);
				}
				return;
			}
		}
		
		lastCheckTime = System.currentTimeMillis();
		ServerApiController serverController = ServerApiController.getInstance();
		JSONObject jsonParam = serverController.createBaseParams();
		try {
			jsonParam.put("type", "1");
		} catch (JSONException e) {
		}
		
		serverController.doByJson(ServiceUrls.versionUrl, jsonParam,
				new FirmwareResponseListener(this, currentVersion));
	}
	
	public void downloadFirmware(int type) {
    	new FirmwareDownloader(this, type).start();
    }
	
	public void setCallback(FirmwareCallback callback) {
		this.callback = callback;
	}
	
	public String getCurrentVersion() {
		// Uses the first entry of the active device list; an empty list makes get(0) throw.
		return DeviceManager.getInstance().getActiveDevices().get(0).getFirmwareVersion();
	}
}
