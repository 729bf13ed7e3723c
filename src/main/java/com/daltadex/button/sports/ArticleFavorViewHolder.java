/*
 * Caches one favourites row's title, subtitle and icon views together with its article id, for the
 * owning favourites list activity.
 */
package com.daltadex.button.sports;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleFavorViewHolder {
    int articleId;
    final ArticleFavorListActivity activity;

    ArticleFavorViewHolder(ArticleFavorListActivity activity) {
        this.activity = activity;
    }
    TextView title;
    TextView subtitle;
    ImageView icon;
}
