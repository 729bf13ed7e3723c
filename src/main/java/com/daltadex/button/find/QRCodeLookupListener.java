/*
 * Handles the server reply for a scanned QR code that has no local record. The UserId field picks
 * the path. "0" opens PersonQRCodeActivity to set the code up. The logged-in user's id caches the
 * returned data locally and opens an editable web view. Any other id opens a read-only view, and a
 * failed request falls back to that read-only view as well.
 */
package com.daltadex.button.find;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

/**
 * 二维码web请求
 * 
 */
class QRCodeLookupListener implements ServerControllerLibrary.OnResponseListener {

	private final String qrCodeContent;
	final QRCodeScanActivity activity;

	QRCodeLookupListener(QRCodeScanActivity activity, String qrCodeContent) {
		this.activity = activity;
		this.qrCodeContent = qrCodeContent;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.openWebView(qrCodeContent, false);
	}

	@Override
	public void onResponse(Object obj) {
		final JSONObject jo = (JSONObject) obj;
		String uid = jo.optString("UserId");
		QRCodeModel model = null;
		// Compared as strings; a missing UserId comes back from optString as an empty string and
		// falls into a later branch.
		if ("0".equals(uid)) {
			// UserId为0，进入二维码编辑页面
			Intent intent = new Intent(activity.appContext, PersonQRCodeActivity.class);
			// Request code 1 makes QRCodeScanActivity finish when the edit page returns.
			intent.putExtra("qrcode", qrCodeContent);
			// 进入PersonQRCodeActivity界面
			activity.startActivityForResult(intent, 1);
		} else if (LoginManager.getInstance().getUserIdString().equals(uid)) {
			// 二维码的拥有者为当前用户，保存资料后进入QRCodeWebViewActivity界面
			String name = jo.optString("Name");
			String contact = jo.optString("Contact");
			String content = jo.optString("Content");
			String address = jo.optString("Address");
			model = new QRCodeModel();
			model.setAddress(address);
			model.setQrCode(qrCodeContent);
			model.setContent(content);
			model.setContact(contact);
			model.setName(name);
			model.setMasterUid("" + LoginManager.getInstance().getUserIdString());
			
			// Saving the model lets the next scan of this code skip the server, since
			// QRCodeScanActivity checks fetchQrCode first.
			QRCodeManager manager = QRCodeManager.getInstance();
			// 配置二维码对应的用户资料
			manager.saveQrCode(model);
			
			// 打开二维码网络资料显示
			activity.openWebView(qrCodeContent, true);
		} else {
			
			activity.openWebView(qrCodeContent, false);
		}
	}
}
