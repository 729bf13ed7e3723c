package com.daltadex.button.widget;

/**
 * A top view whose visible height a PullDownController moves between its mini and max heights.
 */
public interface ScrollBoundsProvider {

	/**
	 * True when collapsed to the mini height.
	 */
	boolean isAtTop();

	/**
	 * Asks the view to show the given height in pixels; it clamps the value into its bounds.
	 */
	boolean canScrollBy(int pixel);

	/**
	 * True when expanded to the max height.
	 */
	boolean isAtBottom();

	/**
	 * All three are in pixels. PullDownController reads getViewHeight as the offset when a gesture
	 * starts.
	 */
	int getMaxHeight();

	int getMiniHeight();

	int getViewHeight();
}
