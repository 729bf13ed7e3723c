/*
 * Drops the pending 250 timeout on the dialog's handler when the loading dialog goes away, so no
 * timeout toast appears after it has closed.
 */
package com.daltadex.button.find;

import android.content.DialogInterface;

class FlashTimeDismissListener implements DialogInterface.OnDismissListener {
	
	final FlashTimeDialog dialog;
	
	FlashTimeDismissListener(FlashTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.handler.removeMessages(250);
	}
}
