package com.daltadex.button.discovery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.model.DataChangeListener;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.button.util.AccountUtils;
import com.daltadex.button.util.Logger;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.zbar.lib.encode.EncodeQRCode;

/** 我的二维码*/
public class MyQRCodeActivity extends DaltadexActivity implements DataChangeListener {
	
	private View statusBarPadding;
	private LinearLayout itemList;
	private int bgColor;
	private final int qrSizeDp = 35;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_my_qrcode);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		itemList = (LinearLayout) findViewById(R.id.list_item);
	}

	@Override
	protected void initViews() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		bgColor = ResourcesLibrary.getColor(context, R.color.bg_color_item);
	}

	@Override
	protected void bindListeners() {
		
	}
	
	public void loadQRCodes(){
		LayoutInflater inflater = getLayoutInflater();
		int size = ScreenLibrary.dip2px(qrSizeDp, ScreenLibrary.getDensity(context));
		QRCodeModel[] qrCodes = QRCodeManager.getInstance().getQRCodes();
		itemList.removeAllViews();
		
		if(qrCodes != null){
			for(QRCodeModel model : qrCodes){
				Logger.i("qrcode = " + model.getQrCode());
				LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_my_qrcode, null);
				ImageView imageQrCode = (ImageView) item.findViewById(R.id.img_qrcode);
				TextView txtQrcode = (TextView) item.findViewById(R.id.txt_qrcode_name);
				Switch swShare = (Switch) item.findViewById(R.id.switch_share);
				TextView txtSubtile = (TextView) item.findViewById(R.id.txt_subtitle);
				
				imageQrCode.setImageBitmap(EncodeQRCode.createQRImage(model.getQrCode(), size, size, bgColor));
				txtQrcode.setText(model.getName());
				if(model.getStatus() == 1){
					swShare.setChecked(true);
					txtSubtile.setText(R.string.open_qrcode_share);
				}else{
					swShare.setChecked(false);
					txtSubtile.setText(R.string.close_qrcode_share);
				}
				item.findViewById(R.id.lay_item).setOnClickListener(new QRCodeItemClickListener(MyQRCodeActivity.this, model));
				swShare.setOnCheckedChangeListener(new QRCodeShareCheckListener(MyQRCodeActivity.this, txtSubtile, model, swShare));
				itemList.addView(item);
			}
		}
	}
	@Override
	public void onDataChanged() {
		loadQRCodes();
	}
	
	public void onHomebackClick(View v) {
		finish();
	}
	
	public void onQRCodeScanClick(View v) {
		Intent intent = new Intent(context, QRCodeScanActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadQRCodes();
		
		if(AccountUtils.isLoggedIn(this)){
			// 注册监听，并请求二维码数据
			QRCodeManager.getInstance().setDataChangeListener(this);
			QRCodeManager.getInstance().requestQRCodes();
		}
	}
}
