package com.daltadex.button.device;

import com.daltadex.button.widget.DismissCallback;

/**
 * On dismiss, the progress is shown again only if a code was sent to the server.
 */
class BindHintBackPressListener implements DismissCallback {

    final BindHintActivity activity;

    BindHintBackPressListener(BindHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.fromNetwork) {
            activity.showProgress();
        }
    }
}
