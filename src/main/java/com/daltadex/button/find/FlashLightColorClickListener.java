package com.daltadex.button.find;

import android.view.View;

/**
 * Opens the colour picker, whose choice comes back to the page as event 8.
 */
class FlashLightColorClickListener implements View.OnClickListener {

	final FlashLightActivity activity;

	FlashLightColorClickListener(FlashLightActivity flashLightActivity) {
		activity = flashLightActivity;
	}

	@Override
	public void onClick(View v) {
		// A new dialog on each click; its choice comes back as event 8, not here.
		new FlashColorDialog(activity).show();
	}
}
