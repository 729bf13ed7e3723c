/*
 * Feeds the history chart one bar per day from the current dog's daily totals, with position 0 as
 * today and each later position one more day back. notifyChanged has to run before any other
 * lookup, because it loads dataList from SportDataServer and rebuilds barList to match it.
 * measureItem, getItem and getDateString then read both lists by the same index.
 */
package com.daltadex.button.sleep;

import android.util.Log;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.support.DateUtil;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.button.widget.HistogramAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class DayHistoryAdapter extends HistogramAdapter {

	List<SleepBarData> barList = new ArrayList<SleepBarData>();
	List<TotalDataModel> dataList;
	/**
	 * Starting at 1 keeps the divisor in measureItem non-zero when every total is zero.
	 * notifyChanged only ever raises it.
	 */
	int maxTotal = 1;
	final FragmentSleepHistory history;

	DayHistoryAdapter(FragmentSleepHistory history) {
		this.history = history;
	}

	@Override
	public int measureItem(int position, int type) {
		Log.d("", "getvalue: " + position + ", " + type);
		int result = 0;
		// dataList and barList have equal length after notifyChanged, so positions outside either
		// one give a height of 0.
		if (position < dataList.size() && position >= 0) {
			if (type == 0) {
				// Here type 0 draws deep sleep and type 1 total sleep, each scaled against twice
				// maxTotal. For example, deepSleep 3000 with maxTotal 6000 and a totalValue of 600
				// gives 3000*600/12000 = 150.
				result = barList.get(position).deepSleep
						* ThreeColorHistogram.totalValue / (maxTotal * 2);
			} else if (type == 1) {
				result = barList.get(position).sleepTotal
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
		dataList = SportDataServer.getInstance().getDailyTotals(
				LoginManager.getInstance().getCurrentDogId());
		for (int i = 0; i < dataList.size(); i++) {
			TotalDataModel totalData = dataList.get(i);
			SleepBarData barData = new SleepBarData(this.history);
			// A missing day still gets an empty bar, so barList stays index-aligned with dataList.
			if (totalData == null) {
				barList.add(barData);
			} else {
				barData.deepSleep = totalData.getDeepSleepTotal();
				barData.sleepTotal = totalData.getSleepTotal();
				barList.add(barData);
				// The scale uses the combined deep and total sleep from SleepBarData.getTotal.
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
			result = history.getResources().getString(R.string.today);
		} else if (position == 1) {
			result = history.getResources().getString(R.string.yestoday);
		} else {
			Calendar c = Calendar.getInstance();
			// Positions from 2 onward show month/day for that many days back, with the zero-based
			// MONTH shifted by one. Position 3 on 3/10 gives "3/7".
			c.add(Calendar.DAY_OF_MONTH, -position);
			result = new StringBuilder().append(c.get(Calendar.MONTH) + 1)
					.append("/").append(c.get(Calendar.DAY_OF_MONTH))
					.toString();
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

	public String getDateString(int position) {
		String result = null;

		if (position < dataList.size() && position >= 0) {
			Calendar cal = Calendar.getInstance();
			// Builds a yyyy-MM-dd key for the day that is position days back. Outside the loaded
			// list the result stays null.
			cal.add(Calendar.DATE, -position);

			result = DateUtil.formatDate(cal, "yyyy-MM-dd");
		}
		return result;
	}

	@Override
	public int getTypeCount() {
		return 80;
	}
}
