/*
 * Replays the fragment's title animation after a layout pass, but only when the layout reports an
 * actual change; passes with no change do nothing.
 */
package com.daltadex.button.find;

import com.daltadex.button.widget.LayoutChangeListener;

/**
 * 布局改变时刷新标题
 */
class FindLayoutListener implements LayoutChangeListener {
	
	final FindFragment fragment;
	
	FindLayoutListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLayoutChanged(boolean changed, int l, int t, int oldl, int oldt) {
		if (changed) {
			fragment.animateTitle();
		}
	}

}
