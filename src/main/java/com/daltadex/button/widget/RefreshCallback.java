package com.daltadex.button.widget;

/**
 * A panel that can be closed; onRefresh dismisses it.
 */
public interface RefreshCallback {

	/**
	 * ProgressFragment.dismissProgress calls this to close its panel.
	 */
	void onRefresh();
}
