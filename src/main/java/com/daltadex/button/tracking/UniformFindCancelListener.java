/*
 * Dismiss callback that clears the activity's fragmentOpening flag; its effect matches
 * UniformFindDismissListener exactly.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.DismissCallback;

class UniformFindCancelListener implements DismissCallback {
    final UniformFindActivity activity;

    UniformFindCancelListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.fragmentOpening = false;
    }
    
}
