/*
 * Forwards each index change from the index widget unchanged to the list activity's
 * onDataSourceChanged, which reloads that screen's data for the index.
 */
package com.daltadex.button.sports;

import com.daltadex.button.widget.OnIndexChangedListener;

class SportsScrollListener implements OnIndexChangedListener {
    final SportsActivityWithListView activity;

    SportsScrollListener(SportsActivityWithListView activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.onDataSourceChanged(index);
    }
}
