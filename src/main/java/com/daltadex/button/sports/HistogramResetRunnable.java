/*
 * Clears a SimpleHistogram's selection by setting index and offset to -1, then recomputes its
 * selection state before requesting a redraw, so the redraw shows no selection.
 */
package com.daltadex.button.sports;

class HistogramResetRunnable implements Runnable {

	final SimpleHistogram histogram;

	HistogramResetRunnable(SimpleHistogram histogram) {
		this.histogram = histogram;
	}

	@Override
	public void run() {
		histogram.selectedIndex = -1;
		histogram.selectedOffset = -1f;
		histogram.updateSelection();
		histogram.invalidate();
	}

}
