package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

/**
 * Plays WeChat for the stand-in SDK: each request is granted, except an image share whose file
 * does not exist, which is refused as WeChat's argument check refuses it. The answer goes, as WeChat
 * sends it, to the activity wxapi.WXEntryActivity of the app's package. A sign-in answers the
 * authorization code of the stand-in's one WeChat account, which the backend stand-in takes at
 * wxLoginUrl.
 */
class WXApiStandIn implements IWXAPI {
	/** The authorization code of the stand-in's one WeChat account. */
	static final String CODE = "wx-stand-in-account";
	private static final String EXTRA_RESP = "_wxapi_resp";

	private final Context context;

	WXApiStandIn(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		BaseResp resp;
		if (req instanceof SendAuth.Req) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = CODE;
			auth.state = ((SendAuth.Req) req).state;
			resp = auth;
		} else if (req instanceof SendMessageToWX.Req) {
			WXMediaMessage.IMediaObject media = ((SendMessageToWX.Req) req).message.mediaObject;
			if (media instanceof WXImageObject && !new File(((WXImageObject) media).imagePath).isFile()) {
				return false;
			}
			resp = new SendMessageToWX.Resp();
		} else {
			return false;
		}
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.transaction = req.transaction;
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_RESP, resp);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		BaseResp resp = (BaseResp) intent.getSerializableExtra(EXTRA_RESP);
		if (resp == null) {
			return false;
		}
		handler.onResp(resp);
		return true;
	}
}
