/*
 * Holds a string resource id and puts it in the message view when the dialog builds its content.
 */
package com.daltadex.button.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * A small dialog with a spinner and a message, shown while work runs.
 */
public class ProgressDialog extends Dialog {

	private final int messageRes;

	public ProgressDialog(Context context, int messageRes) {
		super(context);
		this.messageRes = messageRes;
		// A tap outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_progress_dialog);
		((TextView) findViewById(R.id.widget_progress_text)).setText(messageRes);
	}
}
