/*
 * Dialog that shows a message above a bottom bar. Item clicks go through
 * TimeoutDialogClickListener to the FindCallback set by setListener, and the listener's onDismiss
 * runs on every dismiss call when a listener is set.
 */
package com.daltadex.button.find;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.BaseWindowDialog;

/**
 * 超时提示对话框
 * 
 */
public class TimeoutDialog extends BaseWindowDialog {

	private DimPanelBottomBar bottomBar;
	private TextView contentText;

	private boolean autoDismiss;
	private String content;
	private Context appContext = MainApplication.getAppContext();
	/**
	 * Package-visible so TimeoutDialogClickListener can reach it; when null, clicks only dismiss.
	 */
	FindCallback listener;

	public TimeoutDialog(Activity activity, String content,
			boolean autoDismiss) {
		super(activity, R.layout.timeout_dialog);
		this.content = content;
		this.autoDismiss = autoDismiss;
	}

	@Override
	protected void initViews() {
		contentText = (TextView) findViewById(R.id.update_apk_content);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.bottom_bar);
	}

	public void setListener(FindCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void bindData() {
		contentText.setText(content);
	}

	@Override
	protected void setupListeners() {
		bottomBar.setOnItemClickListener(new TimeoutDialogClickListener(this));
	}

	@Override
	public void dismiss() {
		// With autoDismiss true the window is not closed here, but the listener is still notified.
		if (!autoDismiss)
			super.dismiss();
		if (listener != null)
			listener.onDismiss();
	}

}
