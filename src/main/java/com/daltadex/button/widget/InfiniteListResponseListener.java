package com.daltadex.button.widget;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

/**
 * Gives a page of an InfiniteListViewFragment to its data source; a short page ends the paging.
 */
class InfiniteListResponseListener implements ServerControllerLibrary.OnResponseListener<JSONObject> {

	private final InfiniteListViewFragment fragment;

	InfiniteListResponseListener(InfiniteListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		int count = fragment.dataSource.parseItems(response);
		// A page shorter than pageSize is the last one; with pageSize 20, a page of 12 items stops
		// the paging.
		fragment.hasMore = count >= fragment.pageSize;
		fragment.loading = false;
		fragment.refreshList();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Clearing loading lets the next scroll to the end request the same page again.
		fragment.loading = false;
	}
}
