/*
 * Single callback that passes a changed zoom level as an int.
 */
package com.daltadex.button.tracking;

public interface ZoomListener {
	void onZoomChanged(int zoom);
}
