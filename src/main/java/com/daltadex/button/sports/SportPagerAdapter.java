/*
 * Supplies a fixed two-page pager: page 0 is a sleep summary view and page 1 a sport progress
 * view. Both pages are built once in the constructor and reused. The setters reach a page by index
 * and cast it, so they depend on that order. Each page's key object is the view itself.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class SportPagerAdapter extends PagerAdapter {
    final SportFragment fragment;
    /**
     * Order matters, because the setters cast views.get(0) and views.get(1) to fixed types.
     */
    List<View> views = new ArrayList<>();
    List<Integer> pageIds = new ArrayList<>();

    public SportPagerAdapter(SportFragment fragment, Context context) {
        this.fragment = fragment;
        SleepTopView topView = new SleepTopView(context);
        views.add(topView);
        SportTopView sportView = new SportTopView(context);
        views.add(sportView);
    }

    /**
     * id is the page position, 0 or 1; any other value throws IndexOutOfBoundsException.
     */
    public View getPage(int id) {
        return views.get(id);
    }

    public void setBarProgress(float percent, float fastrunPercent, float normalrunPercent, int sum) {
        ((SportTopView) views.get(1)).setProgress(percent, fastrunPercent, normalrunPercent, sum);
    }

    public void setBarValues(int fastrun, int walk) {
        ((SportTopView) views.get(1)).setDurations(fastrun, walk);
    }

    public void setSummaryValues(int average, int max) {
        ((SleepTopView) views.get(0)).setDurations(average, max);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in views, so instantiateItem can add the same instance back later.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
