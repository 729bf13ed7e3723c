/*
 * Caches one article row's title, subtitle and unread icon views, with the article id that the
 * list adapter reads from cursor column 0.
 */
package com.daltadex.button.sports;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleViewHolder {
    int articleId;
    final SportsActivityWithListView activity;

    ArticleViewHolder(SportsActivityWithListView activity) {
        this.activity = activity;
    }
    TextView title;
    TextView subtitle;
    ImageView icon;
}
