/*
 * Starts UnConnectedHelpTipsActivity from the held activity whenever the bound view is clicked;
 * the clicked view itself is not used.
 */
package com.daltadex.button.tracking;

import android.content.Intent;
import android.view.View;

class HelpTipsClickListener implements View.OnClickListener {
    final UniformFindActivity activity;

    HelpTipsClickListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UnConnectedHelpTipsActivity.class);
        activity.startActivity(intent);
    }
}
