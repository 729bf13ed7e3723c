/*
 * Turns a bottom-bar tap on the weight dialog into a callback, and always dismisses the dialog
 * afterwards.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.OnItemClickListener;

class WeightBarClickListener implements OnItemClickListener {

	final WeightDialog dialog;

	WeightBarClickListener(WeightDialog theDialog) {
		dialog = theDialog;
	}

	@Override
	public void onItemClick(int position) {
		if(position == 0) { // 确认
			// Wheel index 0 means weight 1, so index 4 stores 5; the dialog's weight field changes
			// only on confirm, and any other position counts as cancel.
			dialog.weight = dialog.weightWheel.getCurrentItem() + 1;
			if(dialog.callback != null) {
				dialog.callback.onConfirmClick(dialog.weight);
			}
		} else { // 取消
			if(dialog.callback != null) {
				dialog.callback.onCancelClick();
			}
		}
		dialog.dismiss();
	}
}
