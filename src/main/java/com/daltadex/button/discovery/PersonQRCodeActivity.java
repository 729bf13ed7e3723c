/*
 * Shows the QR code passed in the launching intent as an image and lets the user give it a name,
 * contact details and notes. On start it looks the code up in the QRCodeManager store. A match
 * fills the three fields and reveals the delete button; no match leaves them blank. Confirming
 * updates the found model, or builds a new one owned by the current user, and hands it to the
 * manager to save. The delete button opens a confirm dialog that is built once and reused.
 */
package com.daltadex.button.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.data.AppPrefs;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.button.util.DeviceUtils;
import com.daltadex.button.widget.ConfirmDialog;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.zbar.lib.encode.EncodeQRCode;

/** 个人二维码 */
public class PersonQRCodeActivity extends DaltadexActivity {
	private View statusBarPadding;
	private final int qrSizeDp = 100;// 二维码大小，单位dip
	private ImageView qrImageView;
	private EditText nameEdit, contactEdit, contentEdit;

	/**
	 * Null until initViews finds a stored model for the code or onConfirmClick creates one; a
	 * non-null value means later saves update that same model object.
	 */
	private QRCodeModel QRCodeModel;

	String qrCode;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_person_qrcode);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		qrImageView = (ImageView) findViewById(R.id.img_qrcode);
		nameEdit = (EditText) findViewById(R.id.ed_name);
		contactEdit = (EditText) findViewById(R.id.ed_contact);
		contentEdit = (EditText) findViewById(R.id.ed_content);
	}

	@Override
	protected void initViews() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		// The raw code string serves both as the key for the stored-model lookup and as the text
		// drawn into the QR image below.
		qrCode = getIntent().getStringExtra("qrcode");

		QRCodeModel = QRCodeManager.getInstance().findByQrCode(qrCode);
		if (QRCodeModel != null) {
			// 存在二维码对象，说明之前已经保存，显示右边删除按钮
			findViewById(R.id.nav_right_imagebutton).setVisibility(View.VISIBLE);
			nameEdit.setText(QRCodeModel.getName());
			contactEdit.setText(QRCodeModel.getContact());
			contentEdit.setText(QRCodeModel.getContent());
		}

		// Converts the fixed 100 dp edge to pixels for the current screen density, so the square
		// image keeps the same physical size on every screen.
		int size = ScreenLibrary.dip2px(qrSizeDp, ScreenLibrary.getDensity(context));
		qrImageView.setImageBitmap(EncodeQRCode.createQRImage(qrCode, size, size, ResourcesLibrary.getColor(context,
				R.color.bg_color_item)));
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) { // 关闭当前页面
			onHomebackClick(null);
		}
	}

	ConfirmDialog deleteDialog;

	private void showDeleteDialog() {
		// Created lazily and kept, so repeated taps reopen the same dialog and its confirm
		// listener is attached only once.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(getActivityContext(), R.string.tip_delete_qrcode);
			deleteDialog.setOnConfirmListener(new DeleteConfirmListener(this));
		}
		deleteDialog.show();
	}

	/**
	 * 删除二维码信息
	 */
	final void deleteQRCode() {
		QRCodeManager.getInstance().deleteQRCode(QRCodeModel, new DeleteResultListener(this));
	}

	public void onConfirmClick(View v) {
		// Null means initViews found no stored entry, so this is the first save for this code and
		// the model starts with sharing status 1 and the current user as master.
		if (QRCodeModel == null) {
			// 扫描的新二维码，创建一个二维码Model
			QRCodeModel = new QRCodeModel();
			QRCodeModel.setQrCode(qrCode);
			QRCodeModel.setStatus(1); // 默认打开同意分享
			QRCodeModel.setMasterUid(AppPrefs.getInstance().getUid());
		}

		// Only the name goes through DeviceUtils.sanitize; contact and content are stored exactly
		// as typed.
		QRCodeModel.setName(DeviceUtils.sanitize(nameEdit.getText().toString()));
		QRCodeModel.setContact(contactEdit.getText().toString());
		QRCodeModel.setContent(contentEdit.getText().toString());
		QRCodeManager.getInstance().saveQRCode(QRCodeModel, new ConfirmSaveListener(this));
	}

	public void onHomebackClick(View v) {
		finish();
	}

	public void onRightBarButtonClick(View v) {
		showDeleteDialog();
	}
}
