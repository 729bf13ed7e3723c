package com.daltadex.button.widget;

/**
 * The buttons of an EditTextDialog: 0 submits the text, any button closes the dialog.
 */
class EditTextBarListener implements OnItemClickListener {

	private final EditTextDialog dialog;

	EditTextBarListener(EditTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(int position) {
		if (position == 0 && dialog.listener != null) {
			// Only the left button submits; the text is read at tap time and may be empty.
			dialog.listener.onNameChanged(dialog.editText.getText().toString());
		}
		dialog.dismiss();
	}
}
