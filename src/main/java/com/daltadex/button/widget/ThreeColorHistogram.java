package com.daltadex.button.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A bar chart of an HistogramAdapter's bars, newest (position 0) at the right, with a label strip
 * under them. A value of totalValue fills the chart height. Dragging sideways scrolls through the
 * bars; a tap selects the bar under it and reports its position to the OnIndexChangedListener.
 */
public class ThreeColorHistogram extends View {

	/**
	 * The value that fills the chart height, shared by all charts; adapters scale into it.
	 */
	public static int totalValue = 650;

	private final HistogramConfigure configure = new HistogramConfigure();
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int labelHeight;
	private final int touchSlop;

	private HistogramAdapter adapter;
	private OnIndexChangedListener listener;
	private int selectedIndex = 0;
	private int scrollOffset = 0;
	private float downX;
	private float lastX;
	private boolean scrolling;

	public ThreeColorHistogram(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				getResources().getDisplayMetrics()));
		// The label strip is twice the text height, leaving room for the text to be centred in it.
		labelHeight = (int) (labelPaint.getTextSize() * 2);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public HistogramConfigure getConfigure() {
		return configure;
	}

	/**
	 * Shows the adapter's bars, with the newest bar selected and in view.
	 */
	public void setAdapter(HistogramAdapter adapter) {
		this.adapter = adapter;
		selectedIndex = 0;
		scrollOffset = 0;
		invalidate();
	}

	public void setOnSelectionListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Writes the shared static, so every chart changes, though only this one redraws now.
	 */
	public void setTotalValue(int value) {
		totalValue = value;
		invalidate();
	}

	/**
	 * The width of one bar slot in pixels.
	 */
	private float slotWidth() {
		// Needs an adapter. For example, a type count of 30 at density 3 gives 30 px slots.
		return adapter.getTypeCount() * getResources().getDisplayMetrics().density / 3f;
	}

	/**
	 * The pixel height of a bar of the given value in a chart area of chartHeight pixels.
	 */
	int barHeight(int value, int chartHeight) {
		if (value <= 0 || totalValue <= 0) {
			return 0;
		}
		// The long product avoids int overflow, and values above totalValue are capped at full
		// height. With totalValue 650 and chartHeight 325, a value of 130 is 65 px.
		return (int) Math.min(chartHeight, (long) value * chartHeight / totalValue);
	}

	/**
	 * The position of the bar under x, or -1 when there is none.
	 */
	int indexAt(float x) {
		if (adapter == null) {
			return -1;
		}
		// Counts slots leftwards from the right edge. With width 300, offset 0 and 30 px slots, x
		// = 290 is bar 0. A touch right of the bars gives a negative index, hence -1.
		int index = (int) Math.floor((getWidth() + scrollOffset - x) / slotWidth());
		return index >= 0 && index < adapter.getCount() ? index : -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int width = getWidth();
		// The bars stand on the label strip and stop at the top padding.
		int chartHeight = getHeight() - labelHeight - getPaddingTop();
		int baseline = getHeight() - labelHeight;
		barPaint.setColor(configure.cordBgColor);
		canvas.drawRect(0, baseline, width, getHeight(), barPaint);
		labelPaint.setColor(configure.labelTextColor);
		float slot = slotWidth();
		float gap = adapter.getSize() * getResources().getDisplayMetrics().density / 3f;
		for (int i = 0; i < adapter.getCount(); i++) {
			float right = width + scrollOffset - i * slot;
			float left = right - slot;
			// Bars move left as i grows, so once one is past the left edge all later ones are too.
			if (right < 0) {
				break;
			}
			// Bars still off the right edge after scrolling are skipped.
			if (left > width) {
				continue;
			}
			float barLeft = left + gap / 2;
			float barRight = right - gap / 2;
			int height = barHeight(adapter.measureItem(i, 0), chartHeight);
			barPaint.setColor(i == selectedIndex ? configure.colorSelected : layerColor(height,
					chartHeight));
			canvas.drawRect(barLeft, baseline - height, barRight, baseline, barPaint);
			// In mode 2 the second value is drawn over the first in colorHigh, and layerColor
			// paints the first in colorLow.
			if (configure.mode == 2) {
				int inner = barHeight(adapter.measureItem(i, 1), chartHeight);
				barPaint.setColor(configure.colorHigh);
				canvas.drawRect(barLeft, baseline - inner, barRight, baseline, barPaint);
			}
			String title = adapter.getTitle(i);
			if (title != null) {
				canvas.drawText(title, (left + right) / 2,
						baseline + (labelHeight + labelPaint.getTextSize()) / 2, labelPaint);
			}
		}
	}

	private int layerColor(int height, int chartHeight) {
		if (configure.mode == 2) {
			return configure.colorLow;
		}
		// Colour by thirds of the chart height, compared in integers: two thirds or more is high,
		// one third or more is middle.
		if (height * 3 >= chartHeight * 2) {
			return configure.colorHigh;
		}
		if (height * 3 >= chartHeight) {
			return configure.colorMiddle;
		}
		return configure.colorLow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			lastX = downX;
			scrolling = false;
			// Claimed on DOWN so a scrolling parent cannot take a sideways drag. Released on UP
			// and CANCEL.
			disallowIntercept(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getX() - downX) > touchSlop) {
				scrolling = true;
			}
			if (scrolling) {
				// Dragging right gives a positive dx, which grows the offset and brings older bars
				// into view.
				scrollBy(event.getX() - lastX);
				lastX = event.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!scrolling) {
				// A tap beside the bars gives -1, which select ignores.
				select(indexAt(event.getX()));
			}
			disallowIntercept(false);
			return true;
		case MotionEvent.ACTION_CANCEL:
			disallowIntercept(false);
			return true;
		default:
			return true;
		}
	}

	/**
	 * Keeps a scrolling parent from taking the gesture while a bar is pressed.
	 */
	private void disallowIntercept(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/**
	 * Moves the bars right by dx pixels (towards older bars), within the bars' extent.
	 */
	private void scrollBy(float dx) {
		// Zero when all bars fit. For example, 20 bars of 30 px in a 450 px view allow 150 px of
		// scroll.
		int max = (int) Math.max(0, adapter.getCount() * slotWidth() - getWidth());
		scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset + dx));
		invalidate();
	}

	private void select(int index) {
		if (index < 0) {
			return;
		}
		selectedIndex = index;
		invalidate();
		if (listener != null) {
			listener.onIndexChanged(index);
		}
	}
}
