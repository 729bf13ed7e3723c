/*
 * Keeps MainActivity's scroll state, touch lock and guide label alpha in step with the ViewPager,
 * and notifies the newly selected fragment.
 */
package com.daltadex.button;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Touch stays locked for as long as a page is mid-scroll.
        activity.touchLocked = true;
        // A pixel offset of zero means the pages are settled, so touch is unlocked and no fade is
        // applied.
        if (positionOffsetPixels == 0) {
            activity.touchLocked = false;
            return;
        }
        TextView currentView = activity.guideTextViews.get(position);
        // On the last page the neighbour is the previous one, otherwise the next one.
        TextView neighbourView = position == activity.guideTextViews.size() - 1
                ? activity.guideTextViews.get(position - 1)
                : activity.guideTextViews.get(position + 1);
        // Cross-fades the two labels: offset 0 gives the current label 1.0 and the neighbour 0.3,
        // offset 0.5 gives both 0.65.
        float alpha = 1.0F - 0.7F * positionOffset;
        currentView.setAlpha(alpha);
        neighbourView.setAlpha(1.0F - alpha + 0.3F);
    }

    @Override
    public void onPageSelected(int position) {
        MainViewPager.swipeEnabled = true;
        activity.touchLocked = false;
        // Uses the activity's current position rather than the position argument to pick the
        // fragment to notify.
        activity.fragments.get(activity.getCurrentPosition()).onVisible();
    }
}
