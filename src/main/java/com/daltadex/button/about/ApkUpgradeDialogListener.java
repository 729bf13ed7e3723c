/*
 * Item 0 of the bottom bar opens AppUpgradeActivity; every item then asks the dialog to dismiss,
 * which a forced update ignores.
 */
package com.daltadex.button.about;

import android.content.Intent;

import com.daltadex.button.widget.OnItemClickListener;

class ApkUpgradeDialogListener implements OnItemClickListener {
	final ApkUpgradeDialog dialog;

	ApkUpgradeDialogListener(ApkUpgradeDialog apkUpgradeDialog) {
		this.dialog = apkUpgradeDialog;
	}

	@Override
	public void onItemClick(int pos) {
		if (pos == 0) {
			Intent intent = new Intent(dialog.context, AppUpgradeActivity.class);
			// Required because the start comes from the application context rather than an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.context.startActivity(intent);
		}
		dialog.dismiss();
	}
}
