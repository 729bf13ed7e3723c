package com.daltadex.button.wxapi;

import com.daltadex.button.MainApplication;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat API object. The WeChat app id comes from the backend (wxUrl), so login
 * and share work once fetchConfig has been answered.
 */
public class WXApiManager {
	/**
	 * The WeChat app id from the backend; null until the config has arrived.
	 */
	static String appId;
	private static WXApiManager instance;
	final IWXAPI api;

	private WXApiManager() {
		// Uses appId as it is at this moment; before the config arrives that is null.
		api = WXAPIFactory.createWXAPI(MainApplication.getAppContext(), appId, true);
		api.registerApp(appId);
	}

	/**
	 * The instance is built with the app id known at the time; a later config drops it, so the
	 * next call builds one with the new id.
	 */
	public static synchronized WXApiManager getInstance() {
		if (instance == null) {
			instance = new WXApiManager();
		}
		return instance;
	}

	/**
	 * Dropping the instance makes the next getInstance register the new id. Anyone already holding
	 * the old instance's api keeps using it.
	 */
	static synchronized void setAppId(String id) {
		appId = id;
		instance = null;
	}

	/**
	 * Asks the backend for the WeChat app id; WXConfigListener stores it.
	 */
	public static void fetchConfig() {
		ServerApiController controller = ServerApiController.getInstance();
		// The reply goes to WXConfigListener, which calls setAppId only when the reply carries an
		// id.
		controller.doByJson(ServiceUrls.wxUrl, controller.createBaseParams(), new WXConfigListener());
	}

	public static boolean isConfigured() {
		return appId != null;
	}

	/**
	 * Sends the image file at path to WeChat: scene 0 is a chat (WXSceneSession), 1 the moments
	 * (WXSceneTimeline).
	 */
	public void shareImage(String path, int scene) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = path;
		WXMediaMessage message = new WXMediaMessage(imageObject);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Each request gets its own transaction from the current millisecond; two sends in the
		// same millisecond would share one.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = message;
		// Only 1 means moments; any other value goes to a chat.
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
