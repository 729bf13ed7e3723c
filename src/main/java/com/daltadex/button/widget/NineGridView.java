/*
 * Lays out an adapter's labels in a grid whose visible cells are the view size divided by rowCount
 * and columnCount, with later rows reached by scrolling vertically. onTouchEvent turns a gesture
 * either into a drag, which moves scrollOffset through scrollRows, or into a tap, which indexAt
 * maps to a position that is then both highlighted and selected before the listener hears of it.
 * onDraw and indexAt use the same cell sizes and scrollOffset, so the cell drawn under a finger is
 * the one a tap picks. onDataChanged resets highlight, selection and scroll together.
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
import android.view.ViewConfiguration;

import com.daltadex.button.ResourceIds;

/**
 * A grid of the breed names of a GridSearchAdapter, rowCount rows of columnCount cells in view;
 * more rows scroll vertically. A tap selects the cell under it, highlights its text and reports
 * its position to the PageSelectListener.
 */
public class NineGridView extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint();
	private final Paint selectionPaint = new Paint();
	private final int unselectTextColor;
	private final int selectTextColor;
	private final int rowCount;
	private final int columnCount;
	private final int touchSlop;

	private GridSearchAdapter adapter;
	private PageSelectListener listener;
	/**
	 * Highlight (text colour) and selection (background) are kept apart, so callers can set either
	 * alone; -1 means none.
	 */
	private int highlightIndex = -1;
	private int selectedIndex = -1;
	/**
	 * Pixels the content is scrolled up, held in 0..max by scrollRows.
	 */
	private int scrollOffset = 0;
	/**
	 * downY tests the drag against the slop; lastY gives the delta between consecutive moves.
	 */
	private float downY;
	private float lastY;
	private boolean scrolling;

	public NineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.NineGridView, 0, 0);
		unselectTextColor = array.getColor(ResourceIds.NineGridView_unselectTextColor, 0xFF333333);
		selectTextColor = array.getColor(ResourceIds.NineGridView_selectTextColor, 0xFFFFFFFF);
		selectionPaint.setColor(array.getColor(ResourceIds.NineGridView_selectionBackgroudColor,
				0xFF4CAF50));
		gridPaint.setColor(array.getColor(ResourceIds.NineGridView_gridColor, 0xFFDDDDDD));
		// At least one row and one column, so the cell sizes and the i % columnCount and i /
		// columnCount steps never divide by zero.
		rowCount = Math.max(1, array.getInt(ResourceIds.NineGridView_rowCount, 3));
		columnCount = Math.max(1, array.getInt(ResourceIds.NineGridView_columnCount, 3));
		textPaint.setTextSize(array.getDimension(ResourceIds.NineGridView_categoryTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
						getResources().getDisplayMetrics())));
		array.recycle();
		textPaint.setTextAlign(Paint.Align.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTextAdapter(GridSearchAdapter adapter) {
		this.adapter = adapter;
		// A new adapter clears the old selection so no stale position points into the new data.
		onDataChanged();
	}

	public void setOnGridTextClickListener(PageSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Draws the text of the cell at position in the selected colour (-1 for none).
	 */
	public void setHighlightIndex(int position) {
		highlightIndex = position;
		invalidate();
	}

	/**
	 * Draws the selection background behind the cell at position (-1 for none).
	 */
	public void selectCell(int position) {
		selectedIndex = position;
		invalidate();
	}

	/**
	 * Called by the adapter after filtering: clears the selection, telling the listener with -1
	 * when there was one, and scrolls back to the first row.
	 */
	void onDataChanged() {
		// Read before clearing, so the listener is told -1 only when something was really
		// selected.
		boolean hadSelection = selectedIndex != -1;
		highlightIndex = -1;
		selectedIndex = -1;
		scrollOffset = 0;
		if (hadSelection && listener != null) {
			listener.onPageSelected(-1);
		}
		invalidate();
	}

	private float cellWidth() {
		return (float) getWidth() / columnCount;
	}

	private float cellHeight() {
		return (float) getHeight() / rowCount;
	}

	/**
	 * The position of the cell under (x, y), or -1.
	 */
	int indexAt(float x, float y) {
		// Before layout the cell sizes are zero and no position can be worked out.
		if (adapter == null || getWidth() == 0 || getHeight() == 0) {
			return -1;
		}
		int column = (int) (x / cellWidth());
		// Adding scrollOffset turns a view y into a content y: with cellHeight 100, scrollOffset
		// 150 and y 20, row is 170 / 100 = 1.
		int row = (int) ((y + scrollOffset) / cellHeight());
		int index = row * columnCount + column;
		// The column check stops a touch at the right edge, where column equals columnCount, from
		// wrapping into the first cell of the next row.
		return column < columnCount && index >= 0 && index < adapter.getCount() ? index : -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = cellWidth();
		float cellHeight = cellHeight();
		int count = adapter == null ? 0 : adapter.getCount();
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		for (int i = 0; i < count; i++) {
			float left = (i % columnCount) * cellWidth;
			// Row and column come from the position: with 3 columns, i = 7 is column 1, row 2.
			float top = (i / columnCount) * cellHeight - scrollOffset;
			// Cells wholly above or below the view are skipped.
			if (top + cellHeight < 0 || top > getHeight()) {
				continue;
			}
			if (i == selectedIndex) {
				canvas.drawRect(left, top, left + cellWidth, top + cellHeight, selectionPaint);
			}
			textPaint.setColor(i == highlightIndex ? selectTextColor : unselectTextColor);
			// Centres the text vertically: ascent is negative, so with cellHeight 90, ascent -14
			// and descent 4 the baseline is top + 50.
			canvas.drawText(adapter.getLabel(i), left + cellWidth / 2,
					top + (cellHeight - metrics.ascent - metrics.descent) / 2, textPaint);
		}
		for (int c = 1; c < columnCount; c++) {
			canvas.drawLine(c * cellWidth, 0, c * cellWidth, getHeight(), gridPaint);
		}
		// The first horizontal line sits where the partly scrolled top row ends: cellHeight 100
		// and scrollOffset 150 put it at y 50.
		float firstLine = cellHeight - scrollOffset % cellHeight;
		for (float y = firstLine; y < getHeight(); y += cellHeight) {
			canvas.drawLine(0, y, getWidth(), y, gridPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			scrolling = false;
			// Returning true on the press is what brings the later move and up events here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only movement past the slop turns the gesture into a scroll; from then on it can no
			// longer end as a tap.
			if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
				scrolling = true;
			}
			if (scrolling) {
				// A finger moving up gives a positive delta, raising scrollOffset and showing
				// later rows.
				scrollRows(lastY - event.getY());
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!scrolling) {
				int index = indexAt(event.getX(), event.getY());
				if (index != -1) {
					setHighlightIndex(index);
					selectCell(index);
					if (listener != null) {
						listener.onPageSelected(index);
					}
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void scrollRows(float dy) {
		// Rounds the row count up: 10 labels in 3 columns make 4 rows.
		int rows = adapter == null ? 0 : (adapter.getCount() + columnCount - 1) / columnCount;
		// Content height less view height, never below zero: 4 rows of 100 in a 300-pixel view
		// allow 100 pixels of scroll.
		int max = (int) Math.max(0, rows * cellHeight() - getHeight());
		scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset + dy));
		invalidate();
	}
}
