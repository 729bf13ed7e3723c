/*
 * Caches the list screen's pull-to-refresh header views. The handler and the sync hint code fetch
 * it from the header's tag to set the title and the percent label.
 */
package com.daltadex.button.sports;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class SportsViewHolder {
    final SportsActivityWithListView activity;
    TextView title;
    TextView subtitle;
    TextView percent;

    SportsViewHolder(SportsActivityWithListView activity) {
        this.activity = activity;
    }
    ImageView icon;
    ProgressBar progress;
}
