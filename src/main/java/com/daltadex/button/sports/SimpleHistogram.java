package com.daltadex.button.sports;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.R;

/**
 * A row of bars side by side, read from a HistogramDataSource, with axis labels from a
 * HistogramLabelSource under it. getBarHeightAt gives a bar's height in pixels (0 draws nothing),
 * getBarColorAt its ARGB colour, getRatioAt its share of the width and getBarGap the gap in pixels
 * between bars. A finger on the chart selects the bar under it and
 * shows that bar's label above it; lifting the finger clears the selection.
 */
public class SimpleHistogram extends View {

	HistogramStyle style = new HistogramStyle();
	HistogramDataSource adapter;
	HistogramLabelSource coordinates;
	SelectionListener listener;

	/**
	 * -1 while no bar is selected.
	 */
	int selectedIndex = -1;
	/**
	 * The x of the finger in pixels, -1 while no bar is selected.
	 */
	float selectedOffset = -1f;

	/**
	 * Height in pixels of the tallest bar; known from a dimension before any layout.
	 */
	private final float totalValueHeight;
	private final float labelHeight;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final RectF rect = new RectF();
	/**
	 * Posted when the finger lifts, and removed again when a new touch comes first.
	 */
	private final Runnable resetRunnable = new HistogramResetRunnable(this);

	public SimpleHistogram(Context context, AttributeSet attrs) {
		super(context, attrs);
		totalValueHeight = getResources().getDimension(R.dimen.histogram_value_height);
		labelHeight = getResources().getDimension(R.dimen.histogram_label_height);
		textPaint.setTextSize(getResources().getDimension(R.dimen.histogram_label_text_size));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setConfigure(HistogramStyle style) {
		this.style = style;
		invalidate();
	}

	public void setAdapter(HistogramDataSource adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCoordinateData(HistogramLabelSource coordinates) {
		this.coordinates = coordinates;
		invalidate();
	}

	public void setOnItemSelectedListener(SelectionListener listener) {
		this.listener = listener;
	}

	public float getmTotleValueHight() {
		return totalValueHeight;
	}

	/**
	 * Redraws from the sources at the next frame, so data swapped in after this call still shows.
	 */
	public void refresh() {
		invalidate();
	}

	/**
	 * Tells the listener the selected index (-1 for none).
	 */
	void updateSelection() {
		if (listener != null) {
			listener.onSelected(selectedIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A label row above the bars for the selected label and one below for the axis labels. For
		// example, labels 20 px, bars 100 px and no padding give 140 px.
		int height = (int) (getPaddingTop() + labelHeight + totalValueHeight + labelHeight + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	private float chartWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private float baseline() {
		// The bottom of the bars, with the top label row and the full bar height above it.
		return getPaddingTop() + labelHeight + totalValueHeight;
	}

	/**
	 * The bar whose share of the width holds x, or -1 when there is none.
	 */
	private int indexAt(float x) {
		if (adapter == null) {
			return -1;
		}
		float left = getPaddingLeft();
		// The bars' shares add up from the left. For example, four shares of 0.25 over 400 px put
		// x = 150 in bar 1 (100..200). Past the last share the answer is -1.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			float right = left + adapter.getRatioAt(i) * chartWidth();
			// The left edge is inclusive and the right edge exclusive, so a boundary belongs to
			// the bar on its right.
			if (x >= left && x < right) {
				return i;
			}
			left = right;
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Stops a reset posted by an earlier lift from clearing this new selection.
			removeCallbacks(resetRunnable);
			// Keeps a scrolling parent from taking the drag while a bar is being picked.
			getParent().requestDisallowInterceptTouchEvent(true);
			selectedOffset = event.getX();
			int index = indexAt(event.getX());
			if (index != selectedIndex) {
				selectedIndex = index;
				updateSelection();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Posted rather than run now, so the reset happens on a later pass of the loop.
			post(resetRunnable);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float base = baseline();
		float width = chartWidth();
		// A colour of 0 draws no background.
		if (style.cordBgColor != 0) {
			barPaint.setColor(style.cordBgColor);
			canvas.drawRect(getPaddingLeft(), getPaddingTop() + labelHeight, getPaddingLeft() + width, base, barPaint);
		}
		if (style.visibleBorder && style.cordLineColor != 0) {
			linePaint.setColor(style.cordLineColor);
			canvas.drawLine(getPaddingLeft(), base, getPaddingLeft() + width, base, linePaint);
		}
		if (adapter != null) {
			float gap = adapter.getBarGap();
			float left = getPaddingLeft();
			for (int i = 0; i < adapter.getItemCount(); i++) {
				float barWidth = adapter.getRatioAt(i) * width;
				int barHeight = adapter.getBarHeightAt(i);
				int color = i == selectedIndex ? style.highlightColor : adapter.getBarColorAt(i);
				if (barHeight > 0 && color != 0) {
					barPaint.setColor(color);
					// A bar is always at least 1 px wide. For example, a 4 px share with a 6 px
					// gap still draws 1 px.
					float right = Math.max(left + 1, left + barWidth - gap);
					// The bar is capped at totalValueHeight so it never reaches into the label row
					// above.
					rect.set(left, base - Math.min(barHeight, totalValueHeight), right, base);
					if (style.roundedCorners) {
						// A radius of half the width rounds the ends fully.
						float radius = (right - left) / 2;
						canvas.drawRoundRect(rect, radius, radius, barPaint);
					} else {
						canvas.drawRect(rect, barPaint);
					}
				}
				if (i == selectedIndex) {
					textPaint.setColor(style.labelTextColor);
					canvas.drawText(adapter.getLabelAt(i), left + barWidth / 2, getPaddingTop() + labelHeight * 0.7f, textPaint);
				}
				// Advances by the whole share, gap included, so bars stay where indexAt looks for
				// them.
				left += barWidth;
			}
		}
		if (style.visibleLabels && coordinates != null) {
			textPaint.setColor(style.labelTextColor);
			for (int i = 0; i < coordinates.getCount(); i++) {
				// Label positions are percentages of the chart width; 50 lands in the middle.
				float x = getPaddingLeft() + width * coordinates.getValue(i) / 100f;
				canvas.drawText(coordinates.getLabel(i), x, base + labelHeight * 0.7f, textPaint);
			}
		}
	}
}
