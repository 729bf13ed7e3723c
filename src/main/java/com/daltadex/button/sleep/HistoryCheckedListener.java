/*
 * Switches the history chart to the day, week, month or year adapter matching the radio selection,
 * reloading that adapter first.
 */
package com.daltadex.button.sleep;

import android.widget.RadioGroup;

import com.daltadex.button.R;

class HistoryCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final FragmentSleepHistory history;

	HistoryCheckedListener(FragmentSleepHistory history) {
		this.history = history;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.day:
			// notifyChanged runs before setAdapter and before onIndexChanged, so both read freshly
			// loaded lists.
			history.dayAdapter.notifyChanged();
			history.chart.setAdapter(history.dayAdapter);
			break;
		case R.id.week:
			history.weekAdapter.notifyChanged();
			history.chart.setAdapter(history.weekAdapter);
			break;
		case R.id.month:
			history.monthAdapter.notifyChanged();
			history.chart.setAdapter(history.monthAdapter);
			break;
		case R.id.year:
			history.yearAdapter.notifyChanged();
			history.chart.setAdapter(history.yearAdapter);
			break;
		}
		// Moves the totals to the first bar, even for ids the switch does not match.
		history.onIndexChanged(0);
	}

}
