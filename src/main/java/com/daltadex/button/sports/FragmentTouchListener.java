/*
 * Passes every touch on the fragment's view to the activity's pull-to-refresh helper. The helper's
 * return value decides whether the event counts as consumed.
 */
package com.daltadex.button.sports;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
    final SportsActivityWithListView.SportsFragment fragment;

    FragmentTouchListener(SportsActivityWithListView.SportsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling is skipped.
        return fragment.activity.pullRefreshHelper.handleTouch(event);
    }
}
