package kankan.wheel.widget;

/**
 * Stand-in for the kankan wheel library's OnWheelScrollListener, the plain name of the scroll
 * listener {@link d}: it is a d, its two calls arriving under these names.
 */
public interface OnWheelScrollListener extends d {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

	@Override
	default void a(WheelView wheel) {
		onScrollingStarted(wheel);
	}

	@Override
	default void b(WheelView wheel) {
		onScrollingFinished(wheel);
	}
}
