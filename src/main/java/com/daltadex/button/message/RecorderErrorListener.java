package com.daltadex.button.message;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * A recorder error breaks the take: it is stopped and dropped, and the user may record again.
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VideoRecordActivity activity;

    RecorderErrorListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        Log.d(VideoRecordActivity.logTag, "recorder error " + what + "/" + extra);
        if (activity.recording) {
            // Marking the take too short makes stopRecording drop it quietly instead of keeping a
            // broken take.
            activity.tooShort = true;
            activity.stopRecording();
        }
    }
}
