package com.daltadex.button.message;

import android.view.animation.Animation;

/**
 * The recording bar runs down over the longest take allowed; when it ends, a take still running
 * is stopped (and kept, being long enough).
 */
class RecordAnimationListener implements Animation.AnimationListener {
    final VideoRecordActivity activity;

    RecordAnimationListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Release or an error may already have ended the take, and then there is nothing to stop.
        if (activity.recording) {
            activity.stopRecording();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
