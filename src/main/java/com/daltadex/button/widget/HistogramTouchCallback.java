package com.daltadex.button.widget;

import android.view.MotionEvent;

/**
 * The screen side of a PullDownController.
 */
public interface HistogramTouchCallback {

	/**
	 * Whether a pull may start now, usually when the scrolling content is at its top.
	 */
	boolean handleTouch(MotionEvent event);

	/**
	 * The new top offset of the bottom view in pixels.
	 */
	void onIndexChanged(int offset);

	/**
	 * The pull has gone past the top view's full height into the refresh header.
	 */
	void onPullStart();

	/**
	 * The pull has passed the refresh threshold: releasing now refreshes.
	 */
	void onEnd();

	/**
	 * The pull was released past the threshold (or startRefresh was called): the refresh starts.
	 */
	void onCancel();
}
