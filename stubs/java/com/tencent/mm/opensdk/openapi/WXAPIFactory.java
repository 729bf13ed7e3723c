package com.tencent.mm.opensdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory.
 */
public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	/**
	 * appId and checkSignature are ignored in this stub, unlike WeChat's SDK, which binds the
	 * returned API to appId.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiStandIn(context.getApplicationContext());
	}
}
