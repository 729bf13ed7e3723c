/*
 * Posted by ScrollAnimationRunnable to hide the activity's sync indicator on the UI thread.
 */
package com.daltadex.button.sports;

class ScrollEndRunnable implements Runnable {
    final ScrollAnimationRunnable runner;

    ScrollEndRunnable(ScrollAnimationRunnable scrollAnimationRunnable) {
        runner = scrollAnimationRunnable;
    }

    @Override
    public void run() {
        runner.activity.hideSyncIndicator();
    }
}
