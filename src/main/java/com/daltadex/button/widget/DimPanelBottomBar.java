package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.ResourceIds;

/**
 * A bar of two text buttons across the bottom of a panel. A tap reports the button's index to
 * the OnItemClickListener: 0 for the left button, 1 for the right one. Attributes: left_text,
 * left_text_color, right_text, right_text_color, and show_style (1 shows the left button only).
 */
public class DimPanelBottomBar extends LinearLayout {

	private OnItemClickListener listener;

	public DimPanelBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.DimPanelBottomBar, 0, 0);
		// The buttons are added left, then right, so index 0 is always the left one.
		TextView left = addButton(context, array.getString(ResourceIds.DimPanelBottomBar_left_text),
				array.getColor(ResourceIds.DimPanelBottomBar_left_text_color,
						context.getResources().getColor(R.color.widget_bar_left_text)), 0);
		TextView right = addButton(context, array.getString(ResourceIds.DimPanelBottomBar_right_text),
				array.getColor(ResourceIds.DimPanelBottomBar_right_text_color,
						context.getResources().getColor(R.color.widget_bar_right_text)), 1);
		// Show style 1 hides the right button; as GONE it takes no weight, so the left button
		// fills the bar.
		if (array.getInt(ResourceIds.DimPanelBottomBar_show_style, 0) == 1) {
			right.setVisibility(View.GONE);
		}
		array.recycle();
	}

	private TextView addButton(Context context, String text, int color, int index) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new BottomBarClickListener(this, index));
		// Width 0 with weight 1 splits the bar evenly between the visible buttons.
		addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		return button;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Taps that arrive before a listener is set are dropped.
	 */
	final void onButtonClick(int index) {
		if (listener != null) {
			listener.onItemClick(index);
		}
	}
}
