/*
 * Edit screen for the data attached to a personal QR code. initData looks up any stored model for
 * the code in the "qrcode" extra, fills the three fields and renders the code as a bitmap.
 * onConfirmClick writes the fields back into that model, or into a new one owned by the current
 * user, and uploads it. On success PersonQRCodeCallback opens the web view, and this page closes
 * when that view returns with request code 1.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.zbar.lib.encode.EncodeQRCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 个人二维码页
 * 用户二维码的编辑页面
 * 
 */
public class PersonQRCodeActivity extends DaltadexActivity {
	private EditText nameEdit;
	private EditText contactEdit;
	private EditText contentEdit;
	private ImageView qrCodeImage;
	/**
	 * Raw QR content from the intent; package-visible so PersonQRCodeCallback can pass it on.
	 */
	String qrCode;
	/**
	 * Stored data for qrCode, or null when none was found; onConfirmClick creates it when needed.
	 */
	private QRCodeModel qrCodeModel;
	private View statusBarPadding;

	/** 二维码的大小 **/
	private final int qrCodeSize = 100;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_person_qrcode);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		qrCodeImage = (ImageView) findViewById(R.id.img_qrcode);
		nameEdit = (EditText) findViewById(R.id.ed_name);
		contactEdit = (EditText) findViewById(R.id.ed_contact);
		contentEdit = (EditText) findViewById(R.id.ed_content);
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		Intent intent = getIntent();
		qrCode = intent.getStringExtra("qrcode");
		QRCodeManager manager = QRCodeManager.getInstance();
		// 根据二维码的内容，获取用户二维码资料
		qrCodeModel = manager.fetchQrCode(qrCode);

		if (qrCodeModel != null) {
			// 设置姓名、联系方式、内容
			String name = qrCodeModel.getName();
			String contact = qrCodeModel.getContact();
			String content = qrCodeModel.getContent();
			nameEdit.setText(name);
			contactEdit.setText(contact);
			try {
				// Content is held URL-encoded in the model, so it is decoded for display;
				// onConfirmClick encodes it again before upload.
				contentEdit.setText(URLDecoder.decode(content, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// 生成二维码
		int qRCodeSize = (int) ScreenLibrary.dip2px((float) qrCodeSize,
				ScreenLibrary.getDensity(appContext));
		// qrCodeSize is in dp and is converted to pixels with the screen density, then used for
		// both width and height of the encoded image.
		Bitmap bitmap = EncodeQRCode.createQRImage(qrCode, qRCodeSize,
				qRCodeSize, ResourcesLibrary.getColor(appContext, R.color.bg_color_item));
		// 显示二维码
		qrCodeImage.setImageBitmap(bitmap);
	}

	@Override
	protected void bindListeners() {

	}

	/**
	 * 点击关闭，用于销毁页面
	 * 
	 * @param view
	 */
	public void onHomebackClick(View view) {
		finish();
	}

	/**
	 * 点击确认，用于上传本次的个人二维码资料,上传成功跳转至QRCodeWebViewActivity
	 * 
	 * @param view
	 */
	public void onConfirmClick(View view) {
		// With no stored model, a new one is bound to this code and to the logged-in user, so the
		// upload carries an owner.
		if (qrCodeModel == null) {
			qrCodeModel = new QRCodeModel();
			qrCodeModel.setQrCode(qrCode);
			qrCodeModel.setMasterUid(LoginManager.getInstance().getUserIdString());
		}
		// Only the name goes through StringUtil.convert; the contact is stored as typed.
		qrCodeModel.setName(StringUtil.convert(nameEdit.getText().toString()));
		qrCodeModel.setContact(contactEdit.getText().toString());
		try {
			// Encoding matches the decoding in initData; if the encoding failed, the model would
			// keep its earlier content.
			qrCodeModel.setContent(URLEncoder.encode(contentEdit.getText()
					.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		QRCodeManager manager = QRCodeManager.getInstance();
		// 上传本次编辑的用户二维码信息
		manager.uploadQrCode(qrCodeModel, new PersonQRCodeCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1 is the web view opened after a successful upload; whatever its result, this
		// page closes too.
		case 1: // 提交成功后关闭该页面
			onHomebackClick(null);
			break;
		default:
			break;
		}
	}
}
