package com.daltadex.button.widget;

/**
 * Told after each layout pass of an ExtendableTopRelativeLayout, with View.onLayout's arguments.
 */
public interface LayoutChangeListener {

	/**
	 * Also called when nothing moved; changed is View.onLayout's own flag.
	 */
	void onLayoutChanged(boolean changed, int left, int top, int right, int bottom);
}
