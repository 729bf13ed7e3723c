/*
 * Lists the user's saved QR codes, each as a small 35 dp code image beside its name, and offers a
 * scan entry point that opens QRCodeScanActivity. The list is rebuilt from QRCodeManager in every
 * onResume, so entries saved or deleted on the scan and edit pages show when the user returns
 * here.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.zbar.lib.encode.EncodeQRCode;

/** 我的二维码: the user's QR tags, one row each with its code and name; a tap opens the tag's page, editable. */
public class MyQRCodeActivity extends DaltadexActivity {
	
	private View statusBarPadding;
	private LinearLayout itemList;
	private int bgColor;
	private final int qrSizeDp = 35;
	
	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_my_qrcode);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		itemList = (LinearLayout) findViewById(R.id.list_item);
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		// The item background colour is read once here and reused for every code image drawn in
		// loadQRCodes.
		bgColor = ResourcesLibrary.getColor(appContext, R.color.bg_color_item);
	}

	@Override
	protected void bindListeners() {
		
	}
	
	/**
	 * Rebuilds the list from the stored tags, so a tag claimed or edited meanwhile shows.
	 */
	public void loadQRCodes(){
		LayoutInflater inflater = getLayoutInflater();
		int size = ScreenLibrary.dip2px(qrSizeDp, ScreenLibrary.getDensity(appContext));
		QRCodeModel[] qrCodes = QRCodeManager.getInstance().loadQrCodes();
		// Existing rows are cleared first, so repeated resumes never stack duplicate rows; a null
		// array from the manager leaves the list empty.
		itemList.removeAllViews();
		
		if(qrCodes != null){
			for(QRCodeModel model : qrCodes){
				// Inflated against itemList for its layout params but not attached, so addView
				// below is the only attach.
				LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_my_qrcode, itemList, false);
				ImageView imageQrCode = (ImageView) item.findViewById(R.id.img_qrcode);
				TextView txtQrcode = (TextView) item.findViewById(R.id.txt_qrcode_name);
				
				imageQrCode.setImageBitmap(EncodeQRCode.createQRImage(model.getQrCode(), size, size, bgColor));
				txtQrcode.setText(model.getName());
				// Each row's listener holds its own model, so the tap handler knows which entry
				// was chosen.
				item.findViewById(R.id.lay_item).setOnClickListener(new MyQRCodeClickListener(MyQRCodeActivity.this, model));
				itemList.addView(item);
			}
		}
	}
	
	public void onHomebackClick(View v) {
		finish();
	}
	
	public void onQRCodeScanClick(View v) {
		Intent intent = new Intent(appContext, QRCodeScanActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadQRCodes();
	}
}
