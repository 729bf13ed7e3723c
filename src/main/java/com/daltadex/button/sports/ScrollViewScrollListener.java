/*
 * Forwards each index change from the index widget unchanged to the scroll activity's
 * onDataSourceChanged, which reloads that screen's data for the index.
 */
package com.daltadex.button.sports;

import com.daltadex.button.widget.OnIndexChangedListener;

class ScrollViewScrollListener implements OnIndexChangedListener {
    final SportsActivityWithScrollView activity;

    ScrollViewScrollListener(SportsActivityWithScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.onDataSourceChanged(index);
    }
}
