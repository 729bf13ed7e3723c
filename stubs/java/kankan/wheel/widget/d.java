package kankan.wheel.widget;

/**
 * Stand-in for the kankan wheel library's scroll listener under the name the app calls (d):
 * hears a wheel start and stop moving under the user's finger.
 */
public interface d {
	/** The wheel has started scrolling. */
	void a(WheelView wheel);

	/** The wheel has stopped, snapped to its current item. */
	void b(WheelView wheel);
}
