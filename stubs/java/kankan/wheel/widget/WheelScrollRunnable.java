package kankan.wheel.widget;

/**
 * Part of the stand-in for the kankan wheel picker library.
 *
 * Moves a wheel one animation frame on while it flings or snaps.
 */
class WheelScrollRunnable implements Runnable {
	final WheelView wheel;

	WheelScrollRunnable(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		wheel.animationStep();
	}
}
