/*
 * Supplies the week view of the sleep history chart from the current dog's weekly totals, with
 * position 0 as this week and older weeks after it. notifyChanged fetches the list and builds
 * matching bar data. measureItem, getItem and getCount read those lists, so notifyChanged must run
 * first. Titles for older weeks come from formatWeekRange applied to a calendar shifted back by
 * whole weeks.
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

class WeekHistoryAdapter extends HistogramAdapter {

	List<SleepBarData> barList = new ArrayList<SleepBarData>();
	List<TotalDataModel> dataList;
	/**
	 * Starting at 1 keeps the divisor non-zero. notifyChanged only raises it.
	 */
	int maxTotal = 1;
	final FragmentSleepHistory history;

	WeekHistoryAdapter(FragmentSleepHistory history) {
		this.history = history;
	}

	@Override
	public int measureItem(int position, int type) {
		Log.d("", "getvalue: " + position + ", " + type);
		int result = 0;
		if (position < dataList.size() && position >= 0) {
			if (type == 0) {
				// Type 0 is total sleep and type 1 is deep sleep, both scaled by twice maxTotal.
				// sleepTotal 20000 with maxTotal 25000 and a totalValue of 600 gives
				// 20000*600/50000 = 240.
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
		dataList = SportDataServer.getInstance().getWeeklyTotals(
				LoginManager.getInstance().getCurrentDogId());
		for (int i = 0; i < dataList.size(); i++) {
			TotalDataModel totalData = dataList.get(i);
			SleepBarData barData = new SleepBarData(this.history);
			// An empty bar for a null week keeps indexes aligned with dataList.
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

	public String formatWeekRange(Calendar c) {
		// Works on a clone, so the caller's calendar is left unchanged.
		Calendar cc = (Calendar) c.clone();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For a Wednesday on 3/10 (value 4),
		// subtracting 4 lands on Saturday 3/6.
		cc.add(Calendar.DAY_OF_WEEK, -cc.get(Calendar.DAY_OF_WEEK));
		int from_month = cc.get(Calendar.MONTH) + 1;
		int from_day = cc.get(Calendar.DAY_OF_MONTH);
		// Seven days later is 3/13, giving "3/6 - 3/13". MONTH is read again because the range can
		// cross into the next month.
		cc.add(Calendar.DAY_OF_WEEK, 7);
		int to_month = cc.get(Calendar.MONTH) + 1;
		int to_day = cc.get(Calendar.DAY_OF_MONTH);
		return new StringBuilder().append(from_month).append("/")
				.append(from_day).append(" - ").append(to_month).append("/")
				.append(to_day).toString();
	}

	@Override
	public String getTitle(int position) {
		String result = "";
		if (position == 0) {
			result = history.getResources().getString(R.string.thisweek);
		} else if (position == 1) {
			result = history.getResources().getString(R.string.laskweek);
		} else {
			Calendar c = Calendar.getInstance();
			// Adding to WEEK_OF_MONTH moves the date back by position whole weeks.
			c.add(Calendar.WEEK_OF_MONTH, -position);
			result = formatWeekRange(c);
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
		return 160;
	}
}
