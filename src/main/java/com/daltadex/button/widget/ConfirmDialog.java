package com.daltadex.button.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * A dialog asking to confirm a message. The left (confirm) button calls the confirm listener
 * with BUTTON_POSITIVE; either button closes the dialog.
 */
public class ConfirmDialog extends Dialog {

	private final int messageRes;
	/**
	 * Package-visible so ConfirmBarListener can call it; null means confirming only closes the
	 * dialog.
	 */
	DialogInterface.OnClickListener confirmListener;

	public ConfirmDialog(Context context, int messageRes) {
		super(context);
		this.messageRes = messageRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_confirm_dialog);
		((TextView) findViewById(R.id.widget_confirm_text)).setText(messageRes);
		((DimPanelBottomBar) findViewById(R.id.widget_confirm_bar))
				.setOnItemClickListener(new ConfirmBarListener(this));
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		this.confirmListener = listener;
	}
}
