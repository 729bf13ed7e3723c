package kankan.wheel.widget;

/**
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
