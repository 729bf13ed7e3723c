package com.daltadex.button.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped row of an InfiniteListViewFragment to its data source.
 */
class InfiniteListClickListener implements AdapterView.OnItemClickListener {

	private final InfiniteListViewFragment fragment;

	InfiniteListClickListener(InfiniteListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's view and position go to the data source; nothing else happens here.
		fragment.dataSource.bindView(view, position);
	}
}
