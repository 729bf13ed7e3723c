package com.daltadex.button.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's entry into the app. Started with "wx_login" it asks WeChat for a sign-in; WeChat
 * answers by starting it again with the result, whose code logs in at wxLoginUrl. Share results
 * only close it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The api is taken once at creation; a later setAppId does not change what this activity
		// uses.
		api = WXApiManager.getInstance().api;
		if (getIntent().getBooleanExtra("wx_login", false)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wx_login";
			api.sendReq(req);
			// Closes right away; WeChat's answer arrives as a new start of this activity, which
			// goes to handleIntent.
			finish();
		} else {
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so getIntent returns the latest intent, not the one the activity was first
		// started with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are not handled; the screen just closes.
		finish();
	}

	/**
	 * A granted sign-in sends its code to wxLoginUrl; anything else (a share result, a refused
	 * or cancelled sign-in) closes the screen.
	 */
	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			JSONObject params = new JSONObject();
			try {
				params.put("code", ((SendAuth.Resp) resp).code);
			} catch (JSONException e) {
			}
			// The screen stays open until the listener finishes it.
			ServerApiController.getInstance().doByJson(ServiceUrls.wxLoginUrl, params, new WXLoginResponseListener(this));
		} else {
			ServerLogger.i("wx resp = " + resp.errCode);
			if (resp instanceof SendAuth.Resp) {
				// Only a failed sign-in shows an error; a share result closes without a message.
				Toast.makeText(getApplicationContext(), R.string.login_error, Toast.LENGTH_LONG).show();
			}
			finish();
		}
	}
}
