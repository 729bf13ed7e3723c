/*
 * Opens an article when a list row is tapped, and first marks it read if its unread icon is
 * showing. The row's holder supplies the id and texts, and the adapter supplies the URL. The
 * activity gets the result back under request code 1.
 */
package com.daltadex.button.sports;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final SportsActivityWithListView activity;

    ArticleItemClickListener(SportsActivityWithListView activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the summary header, which has no article behind it.
        if (position != 0) {
            SportsListAdapter adapter = (SportsListAdapter) parent.getAdapter();
            ArticleViewHolder holder = (ArticleViewHolder) view.getTag();
            // A visible icon means unread. Closing and requerying the cursor makes the adapter see
            // the new read flag.
            if (holder.icon.getVisibility() != View.INVISIBLE) {
                holder.icon.setVisibility(View.INVISIBLE);
                activity.pushMessageHandler.updateReadState(holder.articleId, true);
                adapter.closeCursor();
                adapter.refreshCursor();
            }
            // This read must come after the refresh, because closeCursor leaves the adapter's
            // cursor null until refreshCursor replaces it.
            String url = (String) adapter.getItem(position);
            Intent articleIntent = new Intent(activity.appContext, ArticleShowActivity.class);
            articleIntent.putExtra("com.daltadex.button.weburl", url);
            articleIntent.putExtra("articleId", holder.articleId);
            articleIntent.putExtra("favor", false);
            articleIntent.putExtra("com.daltadex.button.title", holder.title.getText());
            articleIntent.putExtra("com.daltadex.button.subtitle", holder.subtitle.getText());
            activity.startActivityForResult(articleIntent, 1);
            activity.toastView.hide();
        }
    }
}
