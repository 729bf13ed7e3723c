/*
 * Groups the icon, value text, title text and progress bar views of one item with the owning
 * activity.
 */
package com.daltadex.button.sports;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
    final SportsActivityWithScrollView activity;
    ImageView icon;
    TextView valueText;
    TextView titleText;
    ProgressBar progressBar;

    ItemViewHolder(SportsActivityWithScrollView act) {
        activity = act;
    }
}
