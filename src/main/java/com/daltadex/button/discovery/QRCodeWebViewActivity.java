/*
 * Opens the QR service web page through the shared WebViewActivity, adding this page's layout,
 * background colour and title to the launching intent before the base class starts. When the
 * intent's "enedit" flag is set, the right nav button is shown and opens PersonQRCodeActivity for
 * the same code. Returning from that request closes this page too.
 */
package com.daltadex.button.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.library.utils.ResourcesLibrary;

/**二维码服务页面*/
public class QRCodeWebViewActivity extends WebViewActivity {
	private String qrCode;
	private boolean canEdit;
	private View rightButton;

	private void updateRightButton() {
		rightButton = findViewById(R.id.nav_right_imagebutton);
		if (canEdit) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) { // 从这里返回,关闭当前页面
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		qrCode = intent.getStringExtra("qrcode");
		canEdit = intent.getBooleanExtra("enedit", false);
		intent.putExtra("com.daltadex.button.background", ResourcesLibrary.getColor(MainApplication.getInstance(),
				R.color.bg_color_find));
		intent.putExtra("com.daltadex.button.layout", R.layout.activity_webview_qrcode);
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(this, R.string.qrcode_title));
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because findViewById needs a content view, and this class
		// never sets one itself.
		updateRightButton();
	}
	
	public void onRightBarButtonClick(View v) {
		Intent intent = new Intent(this, PersonQRCodeActivity.class);
		intent.putExtra("qrcode", qrCode);
		startActivityForResult(intent, 1);
	}
}
