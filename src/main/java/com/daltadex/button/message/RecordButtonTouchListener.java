package com.daltadex.button.message;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to record: pressing the button starts a take once the camera preview is up, releasing it
 * ends the take. While the finger is dragged up off the button the cancel tip shows, and releasing
 * there drops the take instead of keeping it.
 */
class RecordButtonTouchListener implements View.OnTouchListener {
    final VideoRecordActivity activity;

    RecordButtonTouchListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press before the preview is up, or during a take, starts nothing.
                if (activity.previewReady && !activity.recording) {
                    activity.startRecording();
                    activity.dragUpTip.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.recording) {
                    // Y is relative to the button, so a negative value means the finger is above
                    // its top edge.
                    boolean above = event.getY() < 0;
                    activity.cancelTip.setVisibility(above ? View.VISIBLE : View.INVISIBLE);
                    activity.dragUpTip.setVisibility(above ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This is hidden on every release, even when no take ran.
                activity.dragUpTip.setVisibility(View.INVISIBLE);
                if (activity.recording) {
                    // A take marked too short is stopped without a toast and not kept.
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                        activity.tooShort = true;
                    }
                    activity.stopRecording();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the button receiving MOVE and UP for the whole gesture.
        return true;
    }
}
