/*
 * Switches the history histogram between day, week, month and year data when a tab is checked. The
 * chosen adapter reloads its data before it is set on the histogram, so the bars reflect the
 * latest totals.
 */
package com.daltadex.button.sports;

import android.widget.RadioGroup;

import com.daltadex.button.R;

class HistoryTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FragmentSportHistory fragment;

	HistoryTabCheckListener(FragmentSportHistory act) {
        fragment = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkid) {
		switch (checkid) {
            case R.id.day:
                fragment.dayAdapter.notifyChanged();
                fragment.histogram.setAdapter(fragment.dayAdapter);
                break;
            case R.id.week:
                fragment.weekAdapter.notifyChanged();
                fragment.histogram.setAdapter(fragment.weekAdapter);
                break;
            case R.id.month:
                fragment.monthAdapter.notifyChanged();
                fragment.histogram.setAdapter(fragment.monthAdapter);
                break;
            case R.id.year:
                fragment.yearAdapter.notifyChanged();
                fragment.histogram.setAdapter(fragment.yearAdapter);
                break;
        }
        // This runs for any checked id, even one that matches no tab, so the selection always
        // returns to index 0.
        fragment.onIndexChanged(0);
	}
}
