/*
 * ViewPager whose swiping can be turned off for every instance through the static swipeEnabled
 * flag. It also passes each onPageScrolled call on to a single PageScrollListener, which
 * MainActivity sets to itself.
 */
package com.daltadex.button;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {

    public static boolean swipeEnabled = true;

    private PageScrollListener scrollListener;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the pager neither intercepts nor handles touches, so child views still
        // get them. setCurrentItem still changes pages.
        return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        // The listener is called after super, so the pager's own scroll state is already updated.
        if (scrollListener != null)
            scrollListener.onPageScrolled(position, offset, offsetPixels);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled ? super.onTouchEvent(ev) : false;
    }

    public void setMyViewPagerListener(PageScrollListener listener) {
        scrollListener = listener;
    }
}
