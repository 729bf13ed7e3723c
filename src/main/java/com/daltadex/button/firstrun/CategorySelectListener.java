/*
 * Copies the category grid's selected page into the shared RegistrationState as its id, label and
 * code. A negative position clears the selection instead, setting the id to -1 and the label and
 * code to null.
 */
package com.daltadex.button.firstrun;

import com.daltadex.button.widget.PageSelectListener;

class CategorySelectListener implements PageSelectListener {
	final CategoryActivity activity;

	CategorySelectListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		RegistrationState rs = RegistrationState.getInstance(activity.appContext);
		if (position < 0) {
			rs.selectedId = -1;
			rs.selectedLabel = null;
			rs.selectedCode = null;
		} else {
			rs.selectedId = activity.gridAdapter.getId(position);
			rs.selectedLabel = activity.gridAdapter.getLabel(position);
			rs.selectedCode = activity.gridAdapter.getCode(position);
		}
	}
}
