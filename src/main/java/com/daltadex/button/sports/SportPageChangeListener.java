/*
 * Keeps the fragment's page indicator in step with the pager and tints the fragment's color view
 * during a swipe. While pages move, it blends the render colors of the current page and the next
 * one by the swipe fraction. A page that is not a RenderColorProvider counts as the fragment's
 * default color.
 */
package com.daltadex.button.sports;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltadex.button.support.ColorBlender;

class SportPageChangeListener implements ViewPager.OnPageChangeListener {
    final SportFragment fragment;
    /**
     * The last scroll state the pager reported.
     */
    int scrollState;

    SportPageChangeListener(SportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.pageIndicator.onPageScrollStateChanged(state);
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.pageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // An offset of 0 means the pager is resting on a page, so the color is left as it is.
        if (positionOffset != 0) {
            fragment.viewPager.getCurrentItem();
            View curView = fragment.pagerAdapter.getPage(position);
            View nextView = fragment.pagerAdapter.getPage(position + 1);
            int curColor = fragment.defaultColor, nextColor = fragment.defaultColor;
            if (curView instanceof RenderColorProvider) {
                curColor = ((RenderColorProvider) curView).getRenderColor();
            }
            if (nextView instanceof RenderColorProvider) {
                nextColor = ((RenderColorProvider) nextView).getRenderColor();
            }
            // positionOffset is the fraction of the next page already on screen, from 0 up to just
            // below 1.
            int blendColor = ColorBlender.blendColor(curColor, nextColor, positionOffset);
            fragment.colorView.setColor(blendColor);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A newly selected page resets the fragment's data to 0 before the indicator moves.
        fragment.onDataSetChanged(0);
        fragment.pageIndicator.onPageSelected(position);
    }
}
