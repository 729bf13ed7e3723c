/*
 * Shows walk, normal and strong sport totals for the bar picked in a ThreeColorHistogram, with
 * day, week, month and year adapters chosen through a radio group. HistoryTabCheckListener handles
 * tab changes. The histogram reports the picked bar to onIndexChanged, which takes that index's
 * TotalDataModel from the adapter of the checked tab. In the day tab it also hands the bar's date
 * string to the DataReadyListener inherited from HistoryFragment.
 */
package com.daltadex.button.sports;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.button.widget.OnIndexChangedListener;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.library.utils.DateLibrary;

public class FragmentSportHistory extends HistoryFragment implements OnIndexChangedListener {
	RadioGroup radioGroup;
	TextView walkDogView, normalView, runView;
	ThreeColorHistogram histogram;

	SportHistoryAdapter dayAdapter = new SportHistoryAdapter(this);
	HistogramAdapter weekAdapter = new WeekHistogramAdapter(this);
	HistogramAdapter monthAdapter = new MonthHistogramAdapter(this);
	HistogramAdapter yearAdapter = new YearHistogramAdapter(this);

	/**
	 * Values are seconds; the 1000L makes the millisecond product a long, and a null model shows
	 * zeros.
	 */
	private void updateTotals(TotalDataModel model) {
		int walkDog, run, normal;
		if (model != null) {
			walkDog = model.getWalkDogTime();
			run = model.getSportStrong();
			normal = model.getSportNormal();
		} else {
			walkDog = 0;
			run = 0;
			normal = 0;
		}

		walkDogView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), walkDog*1000L));
		normalView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), normal*1000L));
		runView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), run*1000L));

	}

	@Override
	public void onIndexChanged(int index) {
		TotalDataModel model = null;
		Log.d("timestamp", System.currentTimeMillis() + " sporthistory onitem selected");
		// With no radio button checked, the id matches no case and the totals stay as they were.
		switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.day:
				model = (TotalDataModel) dayAdapter.getItem(index);
				String date = dayAdapter.getDateString(index);
				// The listener hears the date before the totals are redrawn.
				if (dataReadyListener != null) {
					dataReadyListener.onDataReady(date);
				}
				if (model == null) {
					updateTotals(null);
				} else {
					updateTotals(model);
				}
				break;
			case R.id.month:
				model = (TotalDataModel) monthAdapter.getItem(index);
				if (model == null) {
					updateTotals(null);
				} else {
					updateTotals(model);
				}
				break;
			case R.id.week:
				model = (TotalDataModel) weekAdapter.getItem(index);
				if (model == null) {
					updateTotals(null);
				} else {
					updateTotals(model);
				}
				break;
			case R.id.year:
				model = (TotalDataModel) yearAdapter.getItem(index);
				if (model == null) {
					updateTotals(null);
				} else {
					updateTotals(model);
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sport_history, container, false);
		normalView = (TextView) view.findViewById(R.id.textview_normal);
		runView = (TextView) view.findViewById(R.id.textview_run);
		walkDogView = (TextView) view.findViewById(R.id.textview_walkdog);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new HistoryTabCheckListener(this));
		histogram = (ThreeColorHistogram) view.findViewById(R.id.chart_sport_today);
		// ARGB colours: the same orange at about 75% alpha for labels and about 50% for the
		// coordinate background.
		histogram.getConfigure().labelTextColor = 0xBFFF9900;
		histogram.getConfigure().cordBgColor = 0x7FFF9900;
		histogram.setAdapter(dayAdapter);
		histogram.setOnSelectionListener(this);
		histogram.setTotalValue(650);
		// The check listener is attached first, so this initial check goes through
		// HistoryTabCheckListener; onIndexChanged(0) then fills the totals for the first bar.
		radioGroup.check(R.id.day);
		onIndexChanged(0);
		return view;
	}
}
