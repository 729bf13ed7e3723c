package com.daltadex.button.widget;

import android.view.View;

/**
 * Passes a tap on one DimPanelBottomBar button to the bar with that button's index.
 */
class BottomBarClickListener implements View.OnClickListener {

	private final DimPanelBottomBar bar;
	private final int index;

	BottomBarClickListener(DimPanelBottomBar bar, int index) {
		this.bar = bar;
		// The index is fixed per button at creation and passed on unchanged.
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		bar.onButtonClick(index);
	}
}
