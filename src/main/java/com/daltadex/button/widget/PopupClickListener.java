package com.daltadex.button.widget;

import android.view.View;

/**
 * Closes the WinAnimPopup when it is tapped.
 */
class PopupClickListener implements View.OnClickListener {

	private final WinAnimPopup popup;

	PopupClickListener(WinAnimPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Any tap on the view this listens to closes the popup.
		popup.dismiss(true);
	}
}
