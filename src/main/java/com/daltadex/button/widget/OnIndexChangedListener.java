package com.daltadex.button.widget;

/**
 * Receives the index of the bar selected in a ThreeColorHistogram.
 */
public interface OnIndexChangedListener {

	/**
	 * Never -1 from ThreeColorHistogram; taps beside the bars are not reported.
	 */
	void onIndexChanged(int index);
}
