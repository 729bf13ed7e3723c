package com.daltadex.button.widget;

/**
 * A DimPanelBottomBar listener whose screens name the callback onItemSelected; the bar's index
 * (0 left, 1 right) is passed on unchanged.
 */
public interface ChoiceListener extends OnItemClickListener {

	void onItemSelected(int value);

	@Override
	default void onItemClick(int position) {
		onItemSelected(position);
	}
}
