package com.daltadex.button.widget;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.daltadex.button.network.ServerApiController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list that pages its items from a server URL: each page is a GET with the session parameters
 * plus start (the items already loaded) and count (the page size); the data source parses it.
 * The next page loads when the list is scrolled to its end, until a page comes back short.
 * Tapping a row hands it to the data source's bindView.
 */
public class InfiniteListViewFragment extends Fragment {

	private final String url;
	final int pageSize;
	InfiniteListDataSource dataSource;
	InfiniteListAdapter adapter;
	/**
	 * loading blocks parallel requests; once hasMore turns false, no more pages are requested.
	 */
	boolean loading = false;
	boolean hasMore = true;

	/**
	 * @param context the caller's context; the list takes its own from the inflater
	 */
	public InfiniteListViewFragment(String url, Context context, int pageSize) {
		this.url = url;
		this.pageSize = pageSize;
	}

	public void setLoadMoreListener(InfiniteListDataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(inflater.getContext());
		adapter = new InfiniteListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfiniteListClickListener(this));
		listView.setOnScrollListener(new InfiniteListScrollListener(this));
		// The first page is requested as the view is built, so the data source must be set before
		// then.
		loadMore();
		return listView;
	}

	/**
	 * Shows the data source's items again, after it changed them.
	 */
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests the next page unless one is loading or the last page has come.
	 */
	final void loadMore() {
		// Without a data source nothing is requested and the list stays empty.
		if (loading || !hasMore || dataSource == null) {
			return;
		}
		// Set before sending so scroll callbacks during the request do not send it again.
		loading = true;
		ServerApiController controller = ServerApiController.getInstance();
		JSONObject params = controller.createBaseParams();
		try {
			// start is the number of items already parsed, so pages follow on without overlap as
			// long as parseItems adds every item.
			params.put("start", dataSource.getCount());
			params.put("count", pageSize);
		} catch (JSONException e) {
			// cannot happen with these keys
		}
		controller.doByJson(Request.Method.GET, url, params, new InfiniteListResponseListener(this));
	}
}
