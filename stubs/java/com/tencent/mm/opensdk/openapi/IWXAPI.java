package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI: the app's link to WeChat.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * Sends a request to WeChat, which answers by starting the app's wxapi.WXEntryActivity.
	 */
	boolean sendReq(BaseReq req);

	/**
	 * Hands WeChat's answer in intent to handler; false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
