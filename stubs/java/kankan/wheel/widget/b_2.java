package kankan.wheel.widget;

/**
 * Stand-in for the kankan wheel library's change listener under the name the app calls (b_2):
 * hears each change of a wheel's current item.
 */
public interface b_2 {
	void a(WheelView wheel, int oldValue, int newValue);
}
