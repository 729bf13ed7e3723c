package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Part of the stand-in for the kankan wheel picker library.
 *
 * The items of a wheel as texts, each shown in a view inflated from the item layout (set with
 * {@link #a(int)}) in its text view (set with {@link #b(int)}); without a layout, a plain text view.
 */
public abstract class WheelTextAdapter {
	private final Context context;
	private int itemResource;
	private int itemTextResource;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Sets the layout of an item. */
	public void a(int layoutResource) {
		itemResource = layoutResource;
	}

	/** Sets the id of the text view in the item layout. */
	public void b(int textViewResource) {
		itemTextResource = textViewResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The view of item index, made anew or convertView reused. */
	public View getItem(int index, View convertView) {
		// This method does not check the index range. The kankan AbstractWheelTextAdapter gives
		// null for an index outside its items instead of a view.
		View view = convertView;
		if (view == null) {
			if (itemResource == 0) {
				view = new TextView(context);
				((TextView) view).setGravity(Gravity.CENTER);
			} else {
				view = LayoutInflater.from(context).inflate(itemResource, null);
			}
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		getTextView(view).setText(getItemText(index));
		return view;
	}

	/** The text view of an item view. */
	public TextView getTextView(View item) {
		return (TextView) (itemTextResource == 0 ? item : item.findViewById(itemTextResource));
	}
}
