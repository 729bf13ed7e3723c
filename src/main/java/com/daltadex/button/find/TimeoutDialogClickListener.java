/*
 * Maps bottom-bar clicks to FindCallback: index 0 confirms and any other index cancels. The dialog
 * is dismissed afterwards, also when no listener is set.
 */
package com.daltadex.button.find;

import com.daltadex.button.widget.OnItemClickListener;

/**
 * 超时底部栏点击实现
 * 
 */
class TimeoutDialogClickListener implements OnItemClickListener {

	final TimeoutDialog dialog;

	TimeoutDialogClickListener(TimeoutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(int index) {
		if (dialog.listener != null) {
			if (index == 0) {
				dialog.listener.onConfirm();
			} else {
				dialog.listener.onCancel();
			}
		}
		dialog.dismiss();
	}

}
