/*
 * Supplies the month view of the sleep history chart from the current dog's monthly totals, with
 * position 0 as the current month. notifyChanged loads dataList and builds matching bar data.
 * measureItem scales that data against the largest combined total. The other lookups read
 * dataList, so notifyChanged has to run first.
 */
package com.daltadex.button.sleep;

import android.util.Log;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.button.widget.HistogramAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class MonthHistoryAdapter extends HistogramAdapter {

	List<SleepBarData> barList = new ArrayList<SleepBarData>();
	List<TotalDataModel> dataList;
	/**
	 * Starting at 1 keeps the measureItem divisor non-zero. notifyChanged only raises it.
	 */
	int maxTotal = 1;
	final FragmentSleepHistory history;

	MonthHistoryAdapter(FragmentSleepHistory history) {
		this.history = history;
	}

	@Override
	public int measureItem(int position, int type) {
		Log.d("", "getvalue: " + position + ", " + type);
		int result = 0;
		if (position < dataList.size() && position >= 0) {
			if (type == 0) {
				// Type 0 is total sleep and type 1 is deep sleep. sleepTotal 40000 with maxTotal
				// 50000 and a totalValue of 600 gives 40000*600/100000 = 240.
				result = barList.get(position).sleepTotal
						* ThreeColorHistogram.totalValue / (maxTotal * 2);
			} else if (type == 1) {
				result = barList.get(position).deepSleep
						* ThreeColorHistogram.totalValue / (maxTotal * 2);
			}
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		Object result = null;

		if (position < dataList.size() && position >= 0) {
			result = dataList.get(position);
		}
		return result;
	}

	@Override
	public void notifyChanged() {
		barList.clear();
		dataList = SportDataServer.getInstance().getMonthlyTotals(
				LoginManager.getInstance().getCurrentDogId());
		for (int i = 0; i < dataList.size(); i++) {
			TotalDataModel totalData = dataList.get(i);
			SleepBarData barData = new SleepBarData(this.history);
			// A null month still adds an empty bar, keeping barList aligned with dataList.
			if (totalData == null) {
				barList.add(barData);
			} else {
				barData.deepSleep = totalData.getDeepSleepTotal();
				barData.sleepTotal = totalData.getSleepTotal();
				barList.add(barData);
				if (barData.getTotal() > maxTotal) {
					maxTotal = barData.getTotal();
				}
			}
		}
	}

	@Override
	public String getTitle(int position) {
		String result = "";
		if (position == 0) {
			result = history.getResources().getString(R.string.thismonth);
		} else {
			Calendar c = Calendar.getInstance();
			// Evaluation runs left to right, so 1 is added to the zero-based month before the
			// month suffix is appended. Position 2 in month 1 gives month 11 followed by that
			// string.
			c.add(Calendar.MONTH, -position);
			result = c.get(Calendar.MONTH) + 1
					+ history.getResources().getString(R.string.month);
		}
		return result;
	}

	@Override
	public int getSize() {
		return 10;
	}

	@Override
	public int getCount() {
		return barList.size();
	}

	@Override
	public int getTypeCount() {
		return 200;
	}
}
