/*
 * Dismiss callback that sets the activity's fragmentOpening flag to false when the attached dialog
 * goes away.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.DismissCallback;

class UniformFindDismissListener implements DismissCallback {
    final UniformFindActivity activity;

    UniformFindDismissListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.fragmentOpening = false;
    }
    
}
