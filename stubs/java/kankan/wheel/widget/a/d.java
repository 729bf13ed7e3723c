package kankan.wheel.widget.a;

import android.content.Context;

/**
 * Stand-in for the kankan wheel library's numeric adapter under the name the app calls (d): the
 * numbers from min to max, item 0 being min.
 */
public class d extends WheelTextAdapter {
	private final int min;
	private final int max;

	public d(Context context, int min, int max) {
		super(context);
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Integer.toString(min + index);
	}
}
