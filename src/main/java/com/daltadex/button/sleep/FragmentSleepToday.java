/*
 * Shows one day's sleep as a histogram of ten-minute slots with daily totals. While a bar is
 * selected, it swaps the totals panel for a start, end and duration panel. refreshData loads a
 * date on a TodaySyncThread through SleepChartData. onSelected fades the panels and schedules
 * TodayResetTask on the handler, which fades them back and clears animating.
 */
package com.daltadex.button.sleep;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.sports.HistogramStyle;
import com.daltadex.button.sports.SelectionListener;
import com.daltadex.button.sports.SimpleHistogram;
import com.daltadex.library.utils.DateLibrary;

import java.util.Locale;

/**
 * 一天睡眠数据图表界面
 */
public class FragmentSleepToday extends Fragment implements SelectionListener {

	TextView sleepTotalView;
	TextView deepSleepView;
	TextView timeView;
	View totalContainer;
	View timeContainer;
	SimpleHistogram chart;
	SleepChartData adapter;
	/**
	 * Read from the chart once, after its style is set in onCreateView.
	 */
	int totalValueHeight = 0;

	Handler handler = new Handler();
	final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
	/**
	 * A value of -1 means no bar is selected. onSelected compares each new index with it to find
	 * where a selection starts or ends.
	 */
	int selectedIndex = -1;
	/**
	 * Stays true while the time panel is showing, until TodayResetTask clears it.
	 */
	boolean animating = false;
	Runnable hideRunnable = new TodayResetTask(this);

	/**
	 * A null model shows zero for both totals. Values are treated as seconds.
	 */
	void updateTotals(TotalDataModel model) {
		int total = 0;
		int deepSleep = 0;
		if (model != null) {
			total = model.getSleepTotal();
			deepSleep = model.getDeepSleepTotal();
		}
		sleepTotalView.setText(DateLibrary.simpleFormatMillisecond(
				MainApplication.getAppContext(), total * 1000));
		deepSleepView.setText(DateLibrary.simpleFormatMillisecond(
				MainApplication.getAppContext(), deepSleep * 1000));
	}

	/**
	 * Six slots make an hour: slot 45 gives 45/6 = 7 and (45%6)*10 = 30, so "07:30".
	 */
	static public String formatSlotTime(int slotIndex) {
		return String.format(Locale.getDefault(), "%02d:%02d", slotIndex / 6,
				(slotIndex % 6) * 10);
	}

	@Override
	public void onSelected(int index) {
		// A selection starts when a non-empty bar is picked and either nothing was selected before
		// or no fade is running. Cancelling the pending reset keeps the time panel visible.
		if (((index != -1) && (selectedIndex == -1) && (adapter
				.getBarHeightAt(index) != 0))
				|| ((index != -1)
						&& (adapter.getBarHeightAt(index) != 0) && !animating)) // start
																			// selection
		{
			handler.removeCallbacks(hideRunnable);
			animating = true;
			totalContainer.animate().alpha(0).start();
			timeContainer.animate().alpha(1.0f).start();
		} else if (index == -1 && selectedIndex != -1 || index != -1
				&& adapter.getBarHeightAt(index) == 0) {
			handler.postDelayed(hideRunnable, 1500);
		}

		selectedIndex = index;
		if (index != -1) {
			TimeSlot slot = adapter.getSegment(index);
			if (slot != null) {
				// These labels are looked up in the activity's view hierarchy on every selection.
				TextView timeDuration = (TextView) getActivity().findViewById(
						R.id.textview_time_total);
				TextView timeStart = (TextView) getActivity().findViewById(
						R.id.textview_time_start);
				TextView timeEnd = (TextView) getActivity().findViewById(
						R.id.textview_time_end);

				// Each slot lasts ten minutes, so 9 slots give 9*10*60*1000 = 5,400,000 ms.
				timeDuration
						.setText(DateLibrary.simpleFormatMillisecond(
								MainApplication.getAppContext(),
								(slot.durationSlots * 10 * 60 * 1000)
								));
				timeStart.setText(formatSlotTime(slot.startSlot));
				// The end label uses the slot after the last one. Start 42 with duration 3 ends at
				// slot 44 and shows "07:30", against a start of "07:00".
				timeEnd.setText(formatSlotTime(slot.getEndSlot() + 1));
			}
		}
	}

	/**
	 * Each call starts a new thread. Load failures are swallowed inside TodaySyncThread.
	 */
	public void refreshData(String date) {
		TodaySyncThread td = new TodaySyncThread(this, date);
		td.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_sleep_today, container,
				false);
		sleepTotalView = (TextView) root.findViewById(R.id.textview_normal);
		deepSleepView = (TextView) root.findViewById(R.id.textview_run);
		timeView = (TextView) root.findViewById(R.id.textview_time);

		totalContainer = root.findViewById(R.id.total_sleep_time_container);
		timeContainer = root.findViewById(R.id.sleep_time_container);
		// The time panel starts invisible, so the totals show first.
		timeContainer.setAlpha(0);

		chart = (SimpleHistogram) root.findViewById(R.id.chart_sport_today);
		adapter = new SleepChartData(this);
		// The same SleepChartData object supplies both the bars and the coordinate data.
		chart.setAdapter(adapter);
		chart.setCoordinateData(adapter);

		HistogramStyle style = HistogramStyle.create(getActivity());

		style.highlightColor = getResources().getColor(
				R.color.sleep_detail_main_color);
		style.visibleBorder = false;
		chart.setConfigure(style);

		chart.setOnItemSelectedListener(this);

		totalValueHeight = (int) chart
				.getmTotleValueHight();
		return root;
	}
}
