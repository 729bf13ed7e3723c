package com.daltadex.button.widget;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The items of an InfiniteListViewFragment: it parses each page the server returns and builds
 * the rows.
 */
public interface InfiniteListDataSource {

	/**
	 * The items held so far; this count is also sent as the next page's start offset.
	 */
	int getCount();

	/**
	 * Adds the items of one page and returns how many it held.
	 */
	int parseItems(JSONObject json);

	View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * Called when the row at position is tapped.
	 */
	void bindView(View view, int position);
}
