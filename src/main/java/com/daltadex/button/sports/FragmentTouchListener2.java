/*
 * Sends every touch on its view to the owning activity's pull-to-refresh helper. It returns that
 * helper's result, which tells Android whether the event was consumed.
 */
package com.daltadex.button.sports;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener2 implements View.OnTouchListener {
    final SportsActivityWithScrollView.SportsFragment fragment;

    FragmentTouchListener2(SportsActivityWithScrollView.SportsFragment f) {
        fragment = f;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.activity.pullToRefreshHelper.handleTouch(event);
    }
}
