package com.daltadex.button.widget;

/**
 * Receives the index of the tapped DimPanelBottomBar button: 0 for the left one, 1 for the right one.
 */
public interface OnItemClickListener {

	/**
	 * Called with 0 or 1 for the left or right button.
	 */
	void onItemClick(int position);
}
