/*
 * Backs the article list with a summary header followed by one row per article from the activity's
 * article cursor. Position 0 is the header, whose stat text views are handed to the activity when
 * it is inflated. Position p above 0 reads cursor row p - 1. Callers that change an article close
 * the cursor and then call refreshCursor to requery it.
 */
package com.daltadex.button.sports;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;

class SportsListAdapter extends BaseAdapter {
    final SportsActivityWithListView activity;
    /**
     * Must be non-null whenever the list asks for rows; closeCursor leaves it null until
     * refreshCursor runs.
     */
    Cursor cursor;

    public SportsListAdapter(SportsActivityWithListView activity) {
        this.activity = activity;
        cursor = activity.pushMessageHandler.queryArticles();
    }

    /**
     * Does not close the old cursor, so callers close it first, as the click listener does.
     */
    public void refreshCursor() {
        cursor = activity.pushMessageHandler.queryArticles();
    }

    public void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public int getCount() {
        // One extra slot for the header: 3 articles give a count of 4.
        return cursor.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Column 3 holds the article URL. Position 0 maps to row -1 and has no item.
        cursor.moveToPosition(position - 1);
        return cursor.getString(3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled header from being reused for an article row, and an
        // article row from being reused for the header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ArticleViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            if (position == 0) {
                view = inflater.inflate(R.layout.listview_item_sport_data, null);
                // These activity fields are set only when the header is inflated, so a recycled
                // header keeps the ones already stored.
                activity.firstStatText = (TextView) view.findViewById(R.id.tv_jump_value);
                activity.secondStatText = (TextView) view.findViewById(R.id.tv_doumao_value);
                activity.thirdStatText = (TextView) view.findViewById(R.id.tv_zhuanquan_value);

                activity.stepValueText = (TextView) view.findViewById(R.id.info_step_fastrun_distance);
                activity.timeValueText = (TextView) view.findViewById(R.id.info_step_fastrun_duration);
                activity.calorieValueText = (TextView) view.findViewById(R.id.info_step_normal_distance);
                activity.timeValueText2 = (TextView) view.findViewById(R.id.info_step_normal_duration);
                activity.distanceValueText = (TextView) view.findViewById(R.id.info_step_walk_distance);
                activity.timeValueText3 = (TextView) view.findViewById(R.id.info_step_walk_duration);
            } else {
                view = inflater.inflate(R.layout.listview_item_sports, null);
            }
        }
        if (position != 0) {
            holder = (ArticleViewHolder) view.getTag();
            // A fresh article view has no tag yet. The lookups run once, and after that the holder
            // is taken from the view's tag.
            if (null == holder) {
                holder = new ArticleViewHolder(activity);
                holder.title = (TextView) view.findViewById(R.id.list_item_title);
                holder.subtitle = (TextView) view.findViewById(R.id.list_item_subtitle);
                holder.icon = (ImageView) view.findViewById(R.id.list_item_icon);
                view.setTag(holder);
            }
            // Columns 0, 1 and 2 hold the id, title and subtitle. Column 4 equal to 1 marks the
            // article read and hides the icon.
            cursor.moveToPosition(position - 1);
            holder.title.setText(cursor.getString(1));
            holder.subtitle.setText(cursor.getString(2));
            holder.articleId = cursor.getInt(0);
            if (cursor.getInt(4) == 1) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
