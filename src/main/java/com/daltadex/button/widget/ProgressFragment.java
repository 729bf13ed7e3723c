/*
 * Shows its layout through FragmentDialogBase, sets the message text or hides that view when no
 * message was given, and closes through onRefresh.
 */
package com.daltadex.button.widget;

import android.view.View;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * A full-screen busy panel: a spinner with an optional message, closed by onRefresh or
 * dismissProgress.
 */
public class ProgressFragment extends FragmentDialogBase {

	private final int messageRes;
	private TextView messageText;

	public ProgressFragment() {
		// A message id of 0 means no message.
		this(0);
	}

	public ProgressFragment(int messageRes) {
		super(R.layout.widget_progress_fragment);
		this.messageRes = messageRes;
	}

	@Override
	protected void initViews() {
		messageText = (TextView) rootView.findViewById(R.id.widget_progress_text);
	}

	@Override
	protected void initData() {
		// The zero check picks between showing the text and hiding the message view.
		if (messageRes != 0) {
			messageText.setText(messageRes);
		} else {
			messageText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindListeners() {
	}

	public void dismissProgress() {
		// Closing goes through onRefresh, so the panel has a single dismiss path.
		onRefresh();
	}
}
