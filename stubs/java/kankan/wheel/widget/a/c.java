package kankan.wheel.widget.a;

import android.content.Context;

/**
 * Stand-in for the kankan wheel library's letter adapter under the name the app calls (c): item
 * 0 is blank, items 1 on are the letters from first to last ('A' to 'Z': 1 is A, 26 is Z).
 */
public class c extends WheelTextAdapter {
	private final char first;
	private final char last;

	public c(Context context, char first, char last) {
		super(context);
		this.first = first;
		this.last = last;
	}

	@Override
	public int getItemsCount() {
		return last - first + 2;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return index == 0 ? "" : String.valueOf((char) (first + index - 1));
	}
}
