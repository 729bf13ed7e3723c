package com.daltadex.button.widget;

import android.content.DialogInterface;

/**
 * The buttons of a ConfirmDialog: 0 confirms, any button closes the dialog.
 */
class ConfirmBarListener implements OnItemClickListener {

	private final ConfirmDialog dialog;

	ConfirmBarListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(int position) {
		// Only position 0 confirms; with no listener set, the tap just closes the dialog.
		if (position == 0 && dialog.confirmListener != null) {
			dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		// Any button closes, including the confirm one after its listener has run.
		dialog.dismiss();
	}
}
