package com.daltadex.button.widget;

/**
 * Receives the filtered index of the NineGridView cell tapped, or -1 when the selection is cleared.
 */
public interface PageSelectListener {

	/**
	 * position indexes the filtered list and is valid until the next filtering.
	 */
	void onPageSelected(int position);
}
