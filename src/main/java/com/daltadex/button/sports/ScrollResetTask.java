/*
 * Scrolls the activity back to position 0, then resets the state of its pull-to-refresh helper.
 */
package com.daltadex.button.sports;

class ScrollResetTask implements Runnable {
    final SportsActivityWithScrollView activity;

    ScrollResetTask(SportsActivityWithScrollView act) {
        activity = act;
    }

    @Override
    public void run() {
        SportsActivityWithScrollView.scrollToPosition(activity, 0);
        activity.pullToRefreshHelper.reset();
	}
}
