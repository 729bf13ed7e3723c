package com.daltadex.button.message;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the record screen to the chosen preview size: the camera picture gets the full width at
 * its own aspect (turned when the display turns it by 90 or 270 degrees), and the mask covers the
 * screen below a 4:3 window under the title bar, the part a played video shows.
 */
class PreviewLayoutUpdater implements Runnable {
    final VideoRecordActivity activity;

    PreviewLayoutUpdater(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is resized before a preview size is chosen.
        if (activity.previewSize == null) {
            return;
        }
        View root = (View) activity.maskView.getParent();
        int width = root.getWidth();
        // At 90 or 270 degrees the preview's sides swap on screen.
        boolean turned = activity.displayOrientation % 180 != 0;
        int along = turned ? activity.previewSize.width : activity.previewSize.height;
        int across = turned ? activity.previewSize.height : activity.previewSize.width;

        ViewGroup.LayoutParams params = activity.previewTexture.getLayoutParams();
        params.width = width;
        // For example, a 640x480 preview turned 90 degrees on a root 1080 wide gives 1080 * 640 /
        // 480 = 1440 high.
        params.height = width * along / across;
        activity.previewTexture.setLayoutParams(params);

        params = activity.maskView.getLayoutParams();
        // For example, root 1920, title 150, width 1080 gives 1920 - 150 - 810 = 960. The height
        // is clamped at 0.
        params.height = Math.max(0, root.getHeight() - activity.titleBar.getHeight() - width * 3 / 4);
        activity.maskView.setLayoutParams(params);
    }
}
