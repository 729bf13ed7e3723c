package kankan.wheel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.a.WheelTextAdapter;

/**
 * Stand-in for the kankan wheel library's WheelView: a vertical picker showing five items of its
 * adapter, the current one in the middle. It scrolls by drag and fling, snaps to an item, reports
 * each change of the current item to its {@link b_2} listeners and the start and end of a scroll
 * to its {@link d} listeners, and draws a unit text beside the middle item.
 * <p>
 * XML attributes (declared by the app's res/values/attrs.xml, looked up by name): centerDrawable
 * (drawn behind the middle item), wheelUnit, wheelUnitTextSize, unitOffset (from the centre to
 * the unit text; by default just after the middle item's text), valueTextColor, valueTextSize,
 * valueTextHighlightColor and valueTextHighlightSize (the middle item). Without valueTextColor
 * the items keep their layout's look and the ones off the middle are dimmed.
 */
public class WheelView extends View {
	/**
	 * Always five items. The kankan WheelView can set how many are shown with setVisibleItems,
	 * which this stub does not have.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final String[] ATTRS = { "centerDrawable", "wheelUnit", "wheelUnitTextSize", "valueTextSize",
			"valueTextHighlightSize", "valueTextColor", "valueTextHighlightColor", "unitOffset" };

	private final List<d> scrollListeners = new ArrayList<d>();
	private final List<b_2> changeListeners = new ArrayList<b_2>();
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
	private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestures;
	private final Scroller scroller;
	private final Runnable animation = new WheelScrollRunnable(this);
	private WheelTextAdapter adapter;
	private int currentItem;
	/** How far the items are moved down from their resting places, in pixels. */
	private int offset;
	private int itemHeight;
	private boolean scrolling;
	private boolean flinging;
	private int lastScrollY;
	private String unitText;
	private int unitOffset = -1;
	private float unitTextSize;
	private Drawable centerDrawable;
	private int textColor;
	private int highlightColor;
	private float textSize;
	private float highlightSize;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new WheelGestureListener(this));
		scroller = new Scroller(context);
		if (attrs != null) {
			readAttributes(context, attrs);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		Resources res = context.getResources();
		int[] ids = new int[ATTRS.length];
		for (int i = 0; i < ATTRS.length; i++) {
			ids[i] = res.getIdentifier(ATTRS[i], "attr", context.getPackageName());
		}
		int[] sorted = ids.clone();
		Arrays.sort(sorted);
		TypedArray a = context.obtainStyledAttributes(attrs, sorted);
		centerDrawable = a.getDrawable(Arrays.binarySearch(sorted, ids[0]));
		unitText = a.getString(Arrays.binarySearch(sorted, ids[1]));
		unitTextSize = a.getDimension(Arrays.binarySearch(sorted, ids[2]), 0f);
		textSize = a.getDimension(Arrays.binarySearch(sorted, ids[3]), 0f);
		highlightSize = a.getDimension(Arrays.binarySearch(sorted, ids[4]), 0f);
		textColor = a.getColor(Arrays.binarySearch(sorted, ids[5]), 0);
		highlightColor = a.getColor(Arrays.binarySearch(sorted, ids[6]), 0);
		unitOffset = a.getDimensionPixelOffset(Arrays.binarySearch(sorted, ids[7]), -1);
		a.recycle();
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		Arrays.fill(itemViews, null);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to item index; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		offset = 0;
		changeItem(index);
		invalidate();
	}

	/** Adds a scroll listener. */
	public void a(d listener) {
		scrollListeners.add(listener);
	}

	/** Adds a change listener. */
	public void a(b_2 listener) {
		changeListeners.add(listener);
	}

	public void setUnitText(String unitText) {
		this.unitText = unitText;
		invalidate();
	}

	/** Sets the distance in pixels from the centre of the wheel to the start of the unit text. */
	public void setUnitOffset(int unitOffset) {
		this.unitOffset = unitOffset;
		invalidate();
	}

	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (b_2 listener : changeListeners) {
				listener.a(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		itemHeight = 0;
		if (adapter != null && adapter.getItemsCount() > 0) {
			View item = itemView(0, 0);
			int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
					? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					: MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
				width = item.getMeasuredWidth();
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	/** The view of item index in slot, styled as a middle or an outer item. */
	private View itemView(int slot, int index) {
		View item = adapter.getItem(index, itemViews[slot]);
		itemViews[slot] = item;
		TextView text = adapter.getTextView(item);
		boolean middle = index == currentItem;
		int color = middle && highlightColor != 0 ? highlightColor : textColor;
		float size = middle && highlightSize != 0 ? highlightSize : textSize;
		if (color != 0) {
			text.setTextColor(color);
		}
		if (size != 0) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		return item;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || itemHeight == 0) {
			return;
		}
		int width = getWidth();
		int middleTop = (getHeight() - itemHeight) / 2;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, middleTop, width, middleTop + itemHeight);
			centerDrawable.draw(canvas);
		}
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			View item = itemView(i + half, index);
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			int saved = canvas.save();
			canvas.translate(0, middleTop + i * itemHeight + offset);
			if (i != 0 && textColor == 0) {
				canvas.saveLayerAlpha(0, 0, width, itemHeight, 0x66);
			}
			item.draw(canvas);
			canvas.restoreToCount(saved);
		}
		if (unitText != null && currentItem < adapter.getItemsCount()) {
			drawUnit(canvas, middleTop, itemView(half, currentItem));
		}
	}

	private void drawUnit(Canvas canvas, int middleTop, View middleItem) {
		TextView text = adapter.getTextView(middleItem);
		unitPaint.setTextSize(unitTextSize != 0 ? unitTextSize : text.getTextSize());
		unitPaint.setColor(highlightColor != 0 ? highlightColor : text.getCurrentTextColor());
		float x = getWidth() / 2f + (unitOffset >= 0 ? unitOffset
				: text.getPaint().measureText(text.getText().toString()) / 2 + unitPaint.getTextSize() / 4);
		float y = middleTop + itemHeight / 2f - (unitPaint.ascent() + unitPaint.descent()) / 2;
		canvas.drawText(unitText, x, y, unitPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (!gestures.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP && !flinging) {
			snap();
		}
		return true;
	}

	void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (d listener : scrollListeners) {
				listener.a(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (d listener : scrollListeners) {
				listener.b(this);
			}
		}
	}

	/** Moves the items down by delta pixels (up when negative), stopping at the first and last item. */
	void scrollItems(int delta) {
		int count = adapter.getItemsCount();
		if (itemHeight == 0 || count == 0) {
			return;
		}
		int moved = offset + delta;
		int steps = moved / itemHeight;
		int item = currentItem - steps;
		int rest = moved - steps * itemHeight;
		// Here the first and last items always stop the wheel. The kankan WheelView can instead
		// wrap round past them once setCyclic is on, which this stub does not offer.
		if (item < 0 || (item == 0 && rest > 0)) {
			item = 0;
			rest = 0;
			scroller.forceFinished(true);
		} else if (item > count - 1 || (item == count - 1 && rest < 0)) {
			item = count - 1;
			rest = 0;
			scroller.forceFinished(true);
		}
		offset = rest;
		changeItem(item);
		invalidate();
	}

	void fling(int velocityY) {
		flinging = true;
		lastScrollY = 0;
		scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		postOnAnimation(animation);
	}

	/** Glides to the nearest item, then ends the scroll. */
	private void snap() {
		flinging = false;
		int delta;
		if (Math.abs(offset) <= itemHeight / 2) {
			delta = -offset;
		} else {
			delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
		}
		if (delta == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, delta, 300);
		postOnAnimation(animation);
	}

	void stopAnimation() {
		scroller.forceFinished(true);
		removeCallbacks(animation);
		flinging = false;
	}

	void animationStep() {
		boolean running = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		if (delta != 0) {
			scrollItems(delta);
		}
		if (running && !scroller.isFinished()) {
			postOnAnimation(animation);
		} else if (flinging) {
			snap();
		} else {
			finishScrolling();
		}
	}
}
