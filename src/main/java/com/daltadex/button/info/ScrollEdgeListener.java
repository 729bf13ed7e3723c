/*
 * Refreshes the fragment's header transition after a layout pass, but only when the layout
 * changed; the edge coordinates are ignored.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.LayoutChangeListener;

/**
 * 布局发生变化时更新视图显示效果
 *
 */
class ScrollEdgeListener implements LayoutChangeListener {

	final MeFragment fragment;

	ScrollEdgeListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onLayoutChanged(boolean changed, int left, int top, int right, int bottom) {
		if(changed) {
			fragment.updateHeaderTransition();
		}
	}

}
