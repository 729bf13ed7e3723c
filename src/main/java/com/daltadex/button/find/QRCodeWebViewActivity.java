/*
 * Web page for a QR code with a right bar button, shown only when the "enedit" extra is true, that
 * leads to PersonQRCodeActivity. onCreate reads its own extras, then adds layout and title extras
 * to the intent before the base WebViewActivity runs. It finishes once the editor returns.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 用户二维码，web显示的资料
 * 
 */
public class QRCodeWebViewActivity extends WebViewActivity {
	private boolean editable;
	private View rightButton;
	private String qrCode;

	// 根据是否可编辑显示右侧按钮
	private void initRightButton() {
		rightButton = findViewById(R.id.nav_right_imagebutton);
		// Looked up only after super.onCreate, which sets up the activity with the layout extra
		// put above.
		if (editable) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: // 完成后返回结束该页面
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		qrCode = intent.getStringExtra("qrcode");
		editable = intent.getBooleanExtra("enedit", false);

		// Put before super.onCreate, which runs with this same intent.
		intent.putExtra("com.daltadex.button.layout", R.layout.activity_webview_qrcode);
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(this, R.string.qrcode_title));

		super.onCreate(savedInstanceState);
		// 设置右侧按钮
		initRightButton();
	}

	/**
	 * 该私有二维码个人修改编辑页面，点击后跳转PersonQRCodeActivity
	 * 
	 * @param view
	 */
	public void onRightBarButtonClick(View view) {
		Intent intent = new Intent(this, PersonQRCodeActivity.class);
		intent.putExtra("qrcode", qrCode);
		// Request code 1: when the editor closes, this page finishes too.
		startActivityForResult(intent, 1);
	}

}
