package com.daltadex.button.widget;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * A bottom dialog with a title and one text field; the left (confirm) button hands the text to
 * the OnTextSubmitListener, either button closes the dialog.
 */
public class EditTextDialog extends BaseWindowDialog {

	private final int titleRes;
	private final String text;
	final OnTextSubmitListener listener;
	/**
	 * Package-visible so EditTextBarListener can read the typed text.
	 */
	EditText editText;
	private TextView titleText;
	private DimPanelBottomBar bottomBar;

	public EditTextDialog(Activity activity, int titleRes, String text, OnTextSubmitListener listener) {
		super(activity, R.layout.widget_edit_text_dialog);
		this.titleRes = titleRes;
		this.text = text;
		this.listener = listener;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.widget_edit_title);
		editText = (EditText) findViewById(R.id.widget_edit_text);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.widget_edit_bar);
	}

	@Override
	protected void bindData() {
		titleText.setText(titleRes);
		editText.setText(text);
		// The cursor goes after the existing text so typing appends to it; a null text leaves the
		// field empty.
		if (text != null) {
			editText.setSelection(text.length());
		}
	}

	@Override
	protected void setupListeners() {
		bottomBar.setOnItemClickListener(new EditTextBarListener(this));
	}
}
