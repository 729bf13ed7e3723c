/*
 * Dialog that shows the update description from the server and, when Wi-Fi is not connected, a
 * warning view; ApkUpgradeDialogListener handles its bottom-bar clicks. With keepVisible set, as
 * AboutActivity passes it for a forced update, dismiss does nothing, so the dialog cannot be
 * closed through that call.
 */
package com.daltadex.button.about;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.support.NetworkUtil;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.button.widget.DimPanelBottomBar;

/**
 * 更新提示
 */
public class ApkUpgradeDialog extends BaseWindowDialog {
	/**
	 * Application context, used by ApkUpgradeDialogListener to start AppUpgradeActivity; that is
	 * why the listener adds FLAG_ACTIVITY_NEW_TASK.
	 */
	Context context = MainApplication.getAppContext();

	private String content;
	private TextView contentText;

	private boolean keepVisible;
	private DimPanelBottomBar bottomBar;
	
	private View wifiWarningView;

	public ApkUpgradeDialog(Activity activity, String content, boolean keepVisible) {
		super(activity, R.layout.apk_upgrade);
		this.content = content;
		this.keepVisible = keepVisible;
	}
	
	@Override
	protected void initViews() {
		contentText = (TextView) findViewById(R.id.update_apk_content);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.bottom_bar);
		wifiWarningView = findViewById(R.id.no_connect_wifi);
	}

	@Override
	protected void bindData() {
		contentText.setText(content);
		
		if (!NetworkUtil.isWifiConnected()) {
			wifiWarningView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setupListeners() {
		bottomBar.setOnItemClickListener(new ApkUpgradeDialogListener(this));
	}
	
	@Override
	public void dismiss() {
		if (!keepVisible) {
			super.dismiss();
		}
	}
	

}
