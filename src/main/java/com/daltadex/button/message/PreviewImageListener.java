package com.daltadex.button.message;

import android.view.View;

/**
 * A tap on the preview (a touch that neither pans nor zooms) closes the preview screen.
 */
class PreviewImageListener implements View.OnClickListener {
    final PreviewImageActivity activity;

    PreviewImageListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen ends with no result set here.
        activity.finish();
    }
}
