/*
 * Turns touch events into changes of a shared ZoomModel. ACTION_DOWN marks the start point. Moves
 * with two or more pointers scale the zoom by the change in finger spread, and one-pointer moves
 * shift the pivot once the finger leaves the touch slop. The moved flag decides at ACTION_UP
 * whether the touch was a tap.
 */
package com.daltadex.button.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Changes a ZoomModel by touch: one finger pans, two fingers pinch to zoom. A tap (no movement
 * past the touch slop) goes to the click listener, if one is set.
 */
public class TouchZoomListener implements View.OnTouchListener {

	private ZoomModel zoomState;
	private View.OnClickListener listener;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private float lastSpan;
	private boolean moved;

	public void setZoomState(ZoomModel zoomState) {
		this.zoomState = zoomState;
	}

	/**
	 * Sets who is told of a tap on the view.
	 */
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (zoomState == null) {
			return false;
		}
		int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			// A second finger makes the touch a gesture, so its release is never taken as a tap.
			moved = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Panning continues from the finger still down, so the image does not jump to where
			// the lifted one was.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float span = span(event);
				if (lastSpan > 0) {
					// The zoom scales by the spread ratio: a span of 300 after 150 doubles it, and
					// then the model clamps it; a lastSpan of 0 is skipped to avoid dividing by
					// zero.
					zoomState.setZoom(zoomState.getZoom() * span / lastSpan);
				}
				lastSpan = span;
			} else {
				if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
					moved = true;
				}
				if (moved && view.getWidth() > 0 && view.getHeight() > 0) {
					float zoom = zoomState.getZoom();
					// Pixels become a pivot fraction: a 100 px drag right on a 500 px wide view at
					// zoom 2 lowers pivotX by 0.1.
					zoomState.setPivot(
							zoomState.getPivotX() - (event.getX() - lastX) / (view.getWidth() * zoom),
							zoomState.getPivotY() - (event.getY() - lastY) / (view.getHeight() * zoom));
				}
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && listener != null) {
				listener.onClick(view);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
