/*
 * Tracks a pseudo height for a RelativeLayout header without resizing it, between a minimum and a
 * maximum read from the ExtendableTopView styled attributes (index 0 is the minimum, index 1 the
 * maximum). A driving container calls canScrollBy with a target height, which is clamped, stored,
 * and turned into a collapse fraction for the height listener. isAtTop and isAtBottom compare the
 * stored height with the bounds. Every layout pass resets the stored height to the measured
 * height.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.daltadex.button.ResourceIds;
import com.daltadex.button.widget.ScrollBoundsProvider;

public class PseudoScalbleLayout extends RelativeLayout implements ScrollBoundsProvider {

    protected int maxHeight;
    protected int miniHeight;
    private MonitorChangeListener heightListener;

    protected float viewHeight;

    public PseudoScalbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.ExtendableTopView, 0, 0);
        miniHeight = (int) array.getDimension(0, 0);
        maxHeight = (int) array.getDimension(1, 0);
        array.recycle();
    }

    @Override
    public boolean isAtTop() {
        return getViewHeight() == miniHeight;
    }

    @Override
    public boolean canScrollBy(int pixel) {
        // Clamps into [miniHeight, maxHeight]; percent is 0 at the maximum and 1 at the minimum,
        // e.g. min 100, max 300 and pixel 250 give 1 - 150/200 = 0.25. Always returns true.
        if (pixel < miniHeight) {
            pixel = miniHeight;
        } else if (pixel > maxHeight) {
            pixel = maxHeight;
        }
        viewHeight = pixel;

        float percent = 1 - (float) (pixel - miniHeight) / (maxHeight - miniHeight);
        if (heightListener != null) {
            heightListener.onValueChanged(true, percent);
        }

        return true;
    }

    @Override
    public boolean isAtBottom() {
        return getViewHeight() == maxHeight;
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
        return (int) viewHeight;
    }

    public int getViewWidth() {
        return getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = getMeasuredHeight();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMiniHeight(int miniHeight) {
        this.miniHeight = miniHeight;
    }

    public void setOnHeightChangeListener(MonitorChangeListener listener) {
        this.heightListener = listener;
    }
}
