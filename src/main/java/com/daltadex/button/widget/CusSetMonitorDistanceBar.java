/*
 * The constructor reads texts, colours and the line flag once; the colour setters and setEnabled
 * only change state and redraw. onDraw splits the width into thirds and draws each non-null text
 * centred in its third, dimmed while disabled. onTouchEvent consumes every touch while enabled
 * and, on release, maps the x position through indexAt to the listener.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.ResourceIds;

/**
 * A bar of three text buttons in equal thirds (leftText, middleText, rightText with their
 * colours). While enabled, a tap reports the index of the third it lands in to the
 * OnIndexSelectedListener: 0 left, 1 middle, 2 right. With show_my_style the thirds are
 * separated by lines.
 */
public class CusSetMonitorDistanceBar extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Index 0 is the left third, 1 the middle and 2 the right, the same index the listener
	 * receives.
	 */
	private final String[] texts = new String[3];
	private final int[] colors = new int[3];
	private final boolean showLines;
	private OnIndexSelectedListener listener;

	public CusSetMonitorDistanceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.CusSetMonitorDistanceBar, 0, 0);
		texts[0] = array.getString(ResourceIds.CusSetMonitorDistanceBar_leftText);
		texts[1] = array.getString(ResourceIds.CusSetMonitorDistanceBar_middleText);
		texts[2] = array.getString(ResourceIds.CusSetMonitorDistanceBar_rightText);
		colors[0] = array.getColor(ResourceIds.CusSetMonitorDistanceBar_leftTextColor, 0xFF333333);
		colors[1] = array.getColor(ResourceIds.CusSetMonitorDistanceBar_middleTextColor, 0xFF333333);
		colors[2] = array.getColor(ResourceIds.CusSetMonitorDistanceBar_rightTextColor, 0xFF333333);
		showLines = array.getBoolean(ResourceIds.CusSetMonitorDistanceBar_show_my_style, false);
		array.recycle();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
		linePaint.setColor(0x33000000);
	}

	public void setOnItemClickListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	public void setLeftBtnColor(int color) {
		colors[0] = color;
		invalidate();
	}

	public void setRightBtnColor(int color) {
		colors[2] = color;
		invalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	/**
	 * The index of the third that x falls in.
	 */
	int indexAt(float x) {
		// Example: width 300 and x 150 give 150 * 3 / 300 = 1.5, truncated to 1; x -10 clamps to 0
		// and x 300 (3) clamps to 2, so a release beside the view maps to the nearest edge third.
		int index = (int) (x * 3 / getWidth());
		return Math.max(0, Math.min(2, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float third = getWidth() / 3f;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Ascent is negative, so this baseline puts the middle of the text's font box at half the
		// height.
		float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2;
		for (int i = 0; i < 3; i++) {
			if (texts[i] != null) {
				textPaint.setColor(colors[i]);
				// setColor also sets the alpha, so the alpha has to be applied after it; a
				// disabled bar draws text at 96 of 255.
				textPaint.setAlpha(isEnabled() ? 255 : 96);
				canvas.drawText(texts[i], third * i + third / 2, baseline, textPaint);
			}
			// Lines go only at i = 1 and 2, i.e. at one and two thirds of the width, never at the
			// outer edges.
			if (showLines && i > 0) {
				canvas.drawLine(third * i, 0, third * i, getHeight(), linePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled leaves the touch to the parent views.
		if (!isEnabled()) {
			return false;
		}
		// Only a release within the view's height selects; x is not range checked here because
		// indexAt clamps it.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
				&& event.getY() >= 0 && event.getY() <= getHeight()) {
			listener.onSpeedSelected(indexAt(event.getX()));
		}
		// Returning true for ACTION_DOWN is what makes the later ACTION_UP reach this view.
		return true;
	}
}
