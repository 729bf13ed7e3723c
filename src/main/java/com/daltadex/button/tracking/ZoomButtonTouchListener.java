/*
 * Every touch event on the zoom button switches it to the selected icon, and lifting the finger
 * then calls onLocateClick with that button. Returning false leaves the event to the view's own
 * handling.
 */
package com.daltadex.button.tracking;

import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.R;

class ZoomButtonTouchListener implements View.OnTouchListener {
	final UniformFindActivity activity;

	ZoomButtonTouchListener(UniformFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.zoomInButton
				.setImageResource(R.drawable.btn_zoom_in_window_selected);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			activity.onLocateClick(activity.zoomInButton);
			break;
		}
		return false;
	}
}
