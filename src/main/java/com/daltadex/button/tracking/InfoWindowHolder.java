/*
 * Keeps the text view of one inflated info window, stored as that view's tag.
 */
package com.daltadex.button.tracking;

import android.widget.TextView;

class InfoWindowHolder {

	final MapFragment fragment;

	InfoWindowHolder(MapFragment fragment) {
		this.fragment = fragment;
	}

	TextView timeText;
}
