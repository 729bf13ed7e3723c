package com.daltadex.button.widget;

/**
 * The bars of a ThreeColorHistogram. Position 0 is the newest bar, drawn at the right edge.
 */
public abstract class HistogramAdapter {

	/**
	 * The number of bars.
	 */
	public abstract int getCount();

	/**
	 * The gap between two bars, in the units of getTypeCount.
	 */
	public abstract int getSize();

	/**
	 * The width each bar takes including its gap, in pixels of a 3x (480 dpi) screen; the chart
	 * scales it to the device density.
	 */
	public abstract int getTypeCount();

	/**
	 * The label under the bar at position.
	 */
	public abstract String getTitle(int position);

	/**
	 * The value of one layer of the bar at position, on the scale where
	 * ThreeColorHistogram.totalValue fills the chart height. Layer 0 is the bar; in mode 2 layer 1
	 * is drawn over it from the bottom.
	 */
	public abstract int measureItem(int position, int type);

	/**
	 * The data behind the bar at position; null by default.
	 */
	public Object getItem(int position) {
		// Subclasses without item data can keep this default, so callers must accept null.
		return null;
	}

	/**
	 * Reloads the data; does nothing by default.
	 */
	public void notifyChanged() {
	}
}
