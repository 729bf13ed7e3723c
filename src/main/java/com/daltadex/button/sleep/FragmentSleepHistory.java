/*
 * Shows sleep history as a histogram that switches between day, week, month and year views, and
 * shows total and deep sleep for the selected bar. The four adapters live as long as the fragment.
 * HistoryCheckedListener reloads the one that matches the radio selection and installs it on the
 * chart. onIndexChanged then reads the selected bar's TotalDataModel back from that same adapter.
 * In the day view it also passes the bar's date to the inherited dataReadyListener.
 */
package com.daltadex.button.sleep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.sports.HistoryFragment;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.button.widget.OnIndexChangedListener;
import com.daltadex.library.utils.DateLibrary;

/**
 * 睡眠历史记录图表界面
 */
public class FragmentSleepHistory extends HistoryFragment implements OnIndexChangedListener {

	TextView totalTimeView;
	TextView deepSleepView;
	RadioGroup radioGroup;
	ThreeColorHistogram chart;
	/**
	 * Declared with its concrete type because onIndexChanged needs getDateString. The other
	 * adapters are used only through HistogramAdapter.
	 */
	DayHistoryAdapter dayAdapter = new DayHistoryAdapter(this);
	HistogramAdapter weekAdapter = new WeekHistoryAdapter(this);
	HistogramAdapter monthAdapter = new MonthHistoryAdapter(this);
	HistogramAdapter yearAdapter = new YearHistoryAdapter(this);

	@Override
	public void onIndexChanged(int position) {
		// The checked radio button, not the chart, decides which adapter is queried. The two stay
		// matched because HistoryCheckedListener changes them together.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.day:
			TotalDataModel dayModel = (TotalDataModel) dayAdapter
					.getItem(position);
			String dateString = dayAdapter.getDateString(position);
			// Only the day view reports a date, and getDateString's null for an out-of-range
			// position is passed on unchanged.
			if (dataReadyListener != null) {
				dataReadyListener.onDataReady(dateString);
			}
			if (dayModel == null) {
				showTotals(null);
			} else {
				showTotals(dayModel);
			}
			break;
		case R.id.week:
			TotalDataModel weekModel = (TotalDataModel) weekAdapter
					.getItem(position);
			if (weekModel == null) {
				showTotals(null);
			} else {
				showTotals(weekModel);
			}
			break;
		case R.id.month:
			TotalDataModel monthModel = (TotalDataModel) monthAdapter
					.getItem(position);
			if (monthModel == null) {
				showTotals(null);
			} else {
				showTotals(monthModel);
			}
			break;
		case R.id.year:
			TotalDataModel yearModel = (TotalDataModel) yearAdapter
					.getItem(position);
			if (yearModel == null) {
				showTotals(null);
			} else {
				showTotals(yearModel);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Totals are treated as seconds and widened to long milliseconds before formatting. A null
	 * model shows zero for both values.
	 */
	public void showTotals(TotalDataModel model) {
		int total = 0;
		int deepSleep = 0;
		if (model != null) {
			total = model.getSleepTotal();
			deepSleep = model.getDeepSleepTotal();
		}
		totalTimeView.setText(DateLibrary.simpleFormatMillisecond(
				MainApplication.getAppContext(), total * 1000L));
		deepSleepView.setText(DateLibrary.simpleFormatMillisecond(
				MainApplication.getAppContext(), deepSleep * 1000L));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_sleep_history,
				container, false);
		totalTimeView = (TextView) root.findViewById(R.id.textview_normal);
		deepSleepView = (TextView) root.findViewById(R.id.textview_run);

		radioGroup = (RadioGroup) root.findViewById(R.id.radiogroup);
		// From here on, every change of radio selection reloads the matching adapter and moves to
		// the first bar.
		radioGroup.setOnCheckedChangeListener(new HistoryCheckedListener(this));

		chart = (ThreeColorHistogram) root
				.findViewById(R.id.chart_sport_today);

		// 设置柱形图属性
		chart.getConfigure().mode = 2;
		chart.getConfigure().colorHigh = getResources().getColor(
				R.color.sleep_detail_main_color75);
		chart.getConfigure().colorMiddle = getResources().getColor(
				R.color.sleep_detail_main_color50);
		chart.getConfigure().colorSelected = getResources().getColor(
				R.color.sleep_detail_main_color50);
		chart.getConfigure().colorLow = getResources().getColor(
				R.color.sleep_detail_main_color25);

		// The day adapter is installed before radioGroup.check. When the checked id changes, the
		// listener reloads it, and onIndexChanged(0) then fills the totals for today's bar.
		chart.setAdapter(dayAdapter);
		chart.setOnSelectionListener(this);
		chart.setTotalValue(650);
		radioGroup.check(R.id.day);
		onIndexChanged(0);
		return root;
	}

}
