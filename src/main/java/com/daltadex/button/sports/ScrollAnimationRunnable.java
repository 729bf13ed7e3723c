/*
 * Counts the activity's syncDelay down by one per 10 ms sleep. It then posts ScrollEndRunnable
 * through dataTitleLayout so the sync indicator is hidden on the UI thread.
 */
package com.daltadex.button.sports;

class ScrollAnimationRunnable implements Runnable {
    final SportsActivityWithScrollView activity;

    ScrollAnimationRunnable(SportsActivityWithScrollView act) {
        activity = act;
    }

    @Override
    public void run() {
        while(activity.syncDelay > 0){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            --activity.syncDelay;
        }
        // The loop leaves syncDelay at zero unless it was already negative, and a negative value
        // skips the hide.
        if(activity.syncDelay >= 0 ){
            activity.dataTitleLayout.post(new ScrollEndRunnable(this));
        }
    }
}
