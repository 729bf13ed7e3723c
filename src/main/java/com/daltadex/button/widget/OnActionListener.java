package com.daltadex.button.widget;

/**
 * Told when the WinAnimPopup alert is dismissed, so the alert it shows can stop.
 */
public interface OnActionListener {

	/**
	 * Carries no data; the handler must already know which alert to stop.
	 */
	void onAction();
}
