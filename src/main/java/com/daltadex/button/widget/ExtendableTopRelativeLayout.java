/*
 * Keeps its own height in viewHeight, starting at maxHeight, and canScrollBy is the only place
 * that changes it, clamping into the range and writing it to the layout params. isAtTop and
 * isAtBottom compare that stored height to the bounds, and onLayout forwards every pass after the
 * children are placed.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltadex.button.ResourceIds;

/**
 * A header whose height a PullDownController moves between the miniHeight and maxHeight
 * attributes (ExtendableTopView). Each layout pass is reported to the LayoutChangeListener.
 */
public class ExtendableTopRelativeLayout extends RelativeLayout implements ScrollBoundsProvider {

	private final int miniHeight;
	private final int maxHeight;
	private int viewHeight;
	private LayoutChangeListener layoutChangeListener;

	public ExtendableTopRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.ExtendableTopView, 0, 0);
		// A missing attribute reads as 0; with both missing the height stays pinned at 0.
		miniHeight = (int) array.getDimension(ResourceIds.ExtendableTopView_miniHeight, 0);
		maxHeight = (int) array.getDimension(ResourceIds.ExtendableTopView_maxHeight, 0);
		array.recycle();
		// Starting at maxHeight makes isAtBottom true before any canScrollBy call.
		viewHeight = maxHeight;
	}

	@Override
	public boolean isAtTop() {
		return viewHeight <= miniHeight;
	}

	@Override
	public boolean isAtBottom() {
		return viewHeight >= maxHeight;
	}

	/**
	 * Sets the height, clamped into [miniHeight, maxHeight]; returns whether it changed.
	 */
	@Override
	public boolean canScrollBy(int pixel) {
		// The argument is a target height, not a delta: with bounds 100 and 400, 500 gives 400 and
		// 50 gives 100.
		int height = Math.max(miniHeight, Math.min(maxHeight, pixel));
		// A false result tells the caller the height is already at that value, e.g. a pull pushing
		// past a bound.
		if (height == viewHeight) {
			return false;
		}
		viewHeight = height;
		ViewGroup.LayoutParams params = getLayoutParams();
		// Without layout params, such as before the view is added to a parent, only viewHeight
		// changes.
		if (params != null) {
			params.height = height;
			setLayoutParams(params);
		}
		return true;
	}

	@Override
	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public int getMiniHeight() {
		return miniHeight;
	}

	@Override
	public int getViewHeight() {
		return viewHeight;
	}

	public void setOnLayoutChangeListener(LayoutChangeListener listener) {
		this.layoutChangeListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (layoutChangeListener != null) {
			layoutChangeListener.onLayoutChanged(changed, left, top, right, bottom);
		}
	}
}
