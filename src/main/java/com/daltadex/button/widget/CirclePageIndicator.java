/*
 * Draws a row or column of page circles for a ViewPager, with a filled circle at the current
 * position. The styled attributes are read once in the constructor. Nothing is drawn until
 * setViewPager is called. The pager's forwarded scroll or selection events update currentPage and
 * pageOffset, which onDraw turns into the fill's position.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daltadex.button.ResourceIds;

/**
 * One circle per page of a ViewPager with the current page filled. The screen keeps its own page
 * listener on the pager and forwards the pager's events to this view. Attributes: orientation,
 * centered, fillColor, pageColor, radius, snap (move the fill only on page selection),
 * strokeColor, strokeWidth and internalPading (the gap between circles).
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int orientation;
	private final boolean centered;
	private final boolean snap;
	private final float radius;
	private final float gap;

	private ViewPager viewPager;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.CirclePageIndicator, 0, 0);
		orientation = array.getInt(ResourceIds.CirclePageIndicator_android_orientation,
				LinearLayout.HORIZONTAL);
		centered = array.getBoolean(ResourceIds.CirclePageIndicator_centered, true);
		fillPaint.setColor(array.getColor(ResourceIds.CirclePageIndicator_fillColor, 0xFFFFFFFF));
		pagePaint.setColor(array.getColor(ResourceIds.CirclePageIndicator_pageColor, 0x00000000));
		radius = array.getDimension(ResourceIds.CirclePageIndicator_radius, 3 * density);
		snap = array.getBoolean(ResourceIds.CirclePageIndicator_snap, false);
		strokePaint.setColor(array.getColor(ResourceIds.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		strokePaint.setStrokeWidth(array.getDimension(ResourceIds.CirclePageIndicator_strokeWidth,
				density));
		// The gap between circles defaults to the radius, so by default the centres are three
		// radii apart.
		gap = array.getDimension(ResourceIds.CirclePageIndicator_internalPading, radius);
		array.recycle();
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Without snap the fill follows the finger. Position is the page left of the scroll, and
		// positionOffset is its fraction toward the next page.
		if (!snap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// With snap the fill jumps only when a page is selected, and it sits exactly on that page.
		if (snap) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a pager with an adapter is set, or when the adapter has no pages.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		float length = horizontal ? getWidth() : getHeight();
		float across = (horizontal ? getHeight() : getWidth()) / 2f;
		float step = 2 * radius + gap;
		// When centred, the row spans count*step-gap. For example, with width 100, count 3, radius
		// 3 and gap 3, step is 9, the row is 24 wide, and the first centre lands at (100-27+3)/2+3
		// = 41. Otherwise the row starts one radius plus the stroke width from the edge.
		float start = centered ? (length - count * step + gap) / 2 + radius : radius + strokePaint.getStrokeWidth();
		for (int i = 0; i < count; i++) {
			float along = start + i * step;
			drawCircle(canvas, horizontal, along, across, pagePaint);
			drawCircle(canvas, horizontal, along, across, strokePaint);
		}
		// The fill is drawn last, over the page and stroke circles. With pageOffset 0.5 between
		// pages 1 and 2, its centre lies halfway between their centres.
		drawCircle(canvas, horizontal, start + (currentPage + pageOffset) * step, across, fillPaint);
	}

	private void drawCircle(Canvas canvas, boolean horizontal, float along, float across, Paint paint) {
		if (horizontal) {
			canvas.drawCircle(along, across, radius, paint);
		} else {
			canvas.drawCircle(across, along, radius, paint);
		}
	}
}
