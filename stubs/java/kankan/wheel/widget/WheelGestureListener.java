package kankan.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Part of the stand-in for the kankan wheel picker library.
 *
 * Turns a wheel's drags into scrolling and its flings into a fling animation.
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		wheel.stopAnimation();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.startScrolling();
		wheel.scrollItems((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheel.fling((int) velocityY);
		return true;
	}
}
