/*
 * Passes each monitor value to the fragment's onDataSetChanged and ignores whether the change is
 * complete.
 */
package com.daltadex.button.sports;

class SportScrollListener implements MonitorChangeListener {
    final SportFragment fragment;

    SportScrollListener(SportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(boolean complete, float value) {
        fragment.onDataSetChanged(value);
    }
}
