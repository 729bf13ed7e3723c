/*
 * Backs an infinite list of favorited articles. parseItems merges a JSON page into three
 * SparseArrays keyed by article id, plus an ArrayList that maps list position to id. getItemView
 * binds a row from those, bindView opens the tapped article, and removeItem drops one. The fields
 * stay null until the first parseItems call, so getCount reports 0 before then.
 */
package com.daltadex.button.sports;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.InfiniteListDataSource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Data source for InfiniteListView
class FavorArticleAdapter implements InfiniteListDataSource {

	/**
	 * article title
	 */
	SparseArray<String> titles;

	/**
	 * article subtitle
	 */
	SparseArray<String> subtitles;

	/**
	 * link url
	 */
	SparseArray<String> linkUrls;

	/**
	 * article id, offset relationship
	 */
	ArrayList<Integer> articleIds;

	/**
	 * owning activity
	 */
	final ArticleFavorListActivity activity;

	FavorArticleAdapter(ArticleFavorListActivity activity) {
		this.activity = activity;
	}

	/**
	 * get item count
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	/**
	 * parse JSON data
	 * 
	 * @param json
	 * @return
	 */
	@Override
	public int parseItems(JSONObject json) {
		if (titles == null) {
			titles = new SparseArray<String>();
			subtitles = new SparseArray<String>();
			linkUrls = new SparseArray<String>();
			articleIds = new ArrayList<Integer>();
		}

		try {
			JSONArray array = json.getJSONArray("data");
			int size = array.length();
			// "start" is the list position of the page's first item and must not exceed
			// articleIds.size(); a missing key gives 0, which puts the page at the front.
			int offset = json.optInt("start");
			for (int i = 0; i < size; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				// Missing keys yield "" or 0, so items without an ArticleId all share key 0 and
				// overwrite each other's text.
				String title = obj.optString("Title");
				String subTitle = obj.optString("SubTitle");
				int articleId = obj.optInt("ArticleId");
				String url = obj.optString("LinkUrl");
				titles.put(articleId, title);
				subtitles.put(articleId, subTitle);
				linkUrls.put(articleId, url);
				articleIds.add(offset, articleId);
				offset++;
			}
			return size;
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Creates a new View that can be bound to the data from the specified
	 * position (index).
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a row is inflated only when no convertView is supplied, and its
		// holder is cached in the view tag so the lookups run once per row.
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.listview_item_sports, null);
		}
		ArticleFavorViewHolder viewHolder = (ArticleFavorViewHolder) convertView
				.getTag();
		if (viewHolder == null) {
			viewHolder = new ArticleFavorViewHolder(activity);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.list_item_subtitle);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			viewHolder.icon.setVisibility(View.INVISIBLE);
			convertView.setTag(viewHolder);
		}

		int articleId = articleIds.get(position);
		viewHolder.title.setText(titles.get(articleId));
		viewHolder.subtitle.setText(subtitles.get(articleId));
		// Kept on the holder so bindView can pass the id from the tapped row.
		viewHolder.articleId = articleId;
		return convertView;
	}

	/**
	 * remove a item
	 * 
	 * @param position
	 */
	public void removeItem(int position) {
		// The id must be read before the list entry is removed; later positions then shift down by
		// one.
		int articleId = articleIds.get(position);
		titles.remove(articleId);
		subtitles.remove(articleId);
		linkUrls.remove(articleId);
		articleIds.remove(position);
	}

	/**
	 * open the article shown at the given position
	 * 
	 * @param view
	 * @param position
	 */
	@Override
	public void bindView(View view, int position) {
		ArticleFavorViewHolder holder = (ArticleFavorViewHolder) view.getTag();
		// The tapped position is stored on the activity before ArticleShowActivity starts with
		// request code 1; the title and subtitle are read back from the row's views.
		activity.position = position;
		Intent intent = new Intent(activity.appContext, ArticleShowActivity.class);
		intent.putExtra("com.daltadex.button.weburl",
				linkUrls.get(articleIds.get(position)));
		intent.putExtra("articleId", holder.articleId);
		intent.putExtra("favor", true);
		intent.putExtra("com.daltadex.button.title", holder.title.getText());
		intent.putExtra("com.daltadex.button.subtitle", holder.subtitle.getText());
		activity.startActivityForResult(intent, 1);
	}

}
