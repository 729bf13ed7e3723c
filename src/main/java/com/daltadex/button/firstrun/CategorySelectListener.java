package com.daltadex.button.firstrun;

import com.daltadex.button.widget.SelectionListener;

/**
 * Mirrors the wheel position into the shared RegistrationState.
 */
class CategorySelectListener implements SelectionListener {
	final CategoryActivity activity;

	CategorySelectListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		RegistrationState rs = RegistrationState.getInstance(activity.context);
		// A negative position means nothing is selected, so the id becomes -1 and the label and
		// code are cleared.
		if (position < 0) {
			rs.selectedId = -1;
			rs.selectedLabel = null;
			rs.selectedCode = null;
		} else {
			rs.selectedId = activity.categories.getId(position);
			rs.selectedLabel = activity.categories.getLabel(position);
			rs.selectedCode = activity.categories.getCode(position);
		}
	}
}
