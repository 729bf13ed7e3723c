/*
 * Click listener that opens QRCodeWebViewActivity for a stored QR code with editing on, started
 * for a result with request code 1.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * QRCodeView监听，打开网页
 * 
 */
class MyQRCodeClickListener implements View.OnClickListener {
	private final QRCodeModel model;

	final MyQRCodeActivity activity;

	MyQRCodeClickListener(MyQRCodeActivity activity, QRCodeModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.appContext, QRCodeWebViewActivity.class);
		// The QR code text itself is passed as the web address to load, and again under "qrcode".
		intent.putExtra("com.daltadex.button.weburl", model.getQrCode());
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(
				activity.appContext, R.string.qrcode_title));
		intent.putExtra("qrcode", model.getQrCode());
		intent.putExtra("enedit", true);
		activity.startActivityForResult(intent, 1);
	}
}
