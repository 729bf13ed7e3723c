/*
 * Upload result handler for PersonQRCodeActivity: failure shows a short toast, and success opens
 * QRCodeWebViewActivity for the activity's qrCode with editing on.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.model.QRCodeUploadCallback;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 基于PersonQRCodeActivity，对应回调接口定义
 * 
 */
class PersonQRCodeCallback implements QRCodeUploadCallback {

	final PersonQRCodeActivity activity;

	PersonQRCodeCallback(PersonQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadFailed() {
		ToastHelper.getInstance().show(R.string.qr_code_save_error,
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onUploadSuccess() {
		Intent intent = new Intent(activity.appContext, QRCodeWebViewActivity.class);
		intent.putExtra("com.daltadex.button.weburl", activity.qrCode);
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(
				activity.appContext, R.string.qrcode_title));
		intent.putExtra("qrcode", activity.qrCode);
		intent.putExtra("enedit", true);
		// Request code 1 makes PersonQRCodeActivity finish itself once the web view returns.
		activity.startActivityForResult(intent, 1);
	}

}
