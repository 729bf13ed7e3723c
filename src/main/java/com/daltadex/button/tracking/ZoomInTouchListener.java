/*
 * Every touch event sets the zoom-in button to its selected image, and ACTION_UP calls
 * onZoomInClick. Returning false leaves the event to the view's own handling.
 */
package com.daltadex.button.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.R;

class ZoomInTouchListener implements View.OnTouchListener {
	final UniformFindFragment fragment;

	ZoomInTouchListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// This image is set on every event, including up, and this listener never restores the
		// normal image.
		fragment.zoomInButton.setImageResource(R.drawable.btn_zoom_in_window_selected);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			fragment.onZoomInClick(fragment.zoomInButton);
			break;
		}
		return false;
	}
}
