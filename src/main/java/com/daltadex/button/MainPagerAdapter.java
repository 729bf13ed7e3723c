/*
 * Supplies MainActivity's fragment list to the pager; page count and items come straight from the
 * list, so list order is page order.
 */
package com.daltadex.button;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    /**
     * Stored from a raw ArrayList, so callers must pass only MainFragment elements or getItem will
     * fail later.
     */
    ArrayList<MainFragment> fragments;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager);
        this.activity = activity;
        this.fragments = fragments;
    }

    // The first page is never destroyed.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping super for page 0 leaves the first fragment attached even after it leaves the
        // pager's offscreen range.
        if (position != 0) super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
