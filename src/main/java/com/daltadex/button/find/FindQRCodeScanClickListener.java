/*
 * Click handler that starts QRCodeScanActivity; unlike its siblings it is tied to
 * FindFragment_test, whose appContext builds the Intent.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

/**
 * 扫描二维码-点击事件监听
 */
class FindQRCodeScanClickListener implements View.OnClickListener {

	final FindFragment_test fragment;
	
	FindQRCodeScanClickListener(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext, QRCodeScanActivity.class);
		fragment.startActivity(intent);	
	}

}
