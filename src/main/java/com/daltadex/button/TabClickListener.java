/*
 * Handles clicks on one tab bound to a page index. Tapping the tab that is already showing does
 * nothing; otherwise the pager jumps to that page without animation and the tab is marked
 * selected.
 */
package com.daltadex.button;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    private int position = 0;

    public TabClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getCurrentPosition() == this.position) return;
        this.activity.viewPager.setCurrentItem(this.position, false);
        this.activity.selectTab(this.position);
    }
}
