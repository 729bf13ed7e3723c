package com.daltadex.button.widget;

import android.widget.AbsListView;

/**
 * Loads the next page of an InfiniteListViewFragment when its last row comes into view.
 */
class InfiniteListScrollListener implements AbsListView.OnScrollListener {

	private final InfiniteListViewFragment fragment;

	InfiniteListScrollListener(InfiniteListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Fires on every scroll callback at the end, and loadMore drops calls while a page is
		// loading. An empty list never triggers it.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			fragment.loadMore();
		}
	}
}
