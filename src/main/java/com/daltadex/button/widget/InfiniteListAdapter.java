/*
 * Reads fragment.dataSource on every call rather than keeping it, so a source set after the
 * adapter is created shows on the next notifyDataSetChanged.
 */
package com.daltadex.button.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the rows of an InfiniteListViewFragment's data source.
 */
class InfiniteListAdapter extends BaseAdapter {

	private final InfiniteListViewFragment fragment;

	InfiniteListAdapter(InfiniteListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// With no data source the list has no rows, so getView is never reached.
		return fragment.dataSource == null ? 0 : fragment.dataSource.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions; getItem returns null.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.dataSource.getItemView(position, convertView, parent);
	}
}
