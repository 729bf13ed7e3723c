/*
 * Feeds the history histogram with one bar per day of the current dog's daily totals.
 * notifyChanged must run first: it fetches the totals, stores an integer vigor per day (0 for a
 * null entry) and tracks the largest. Position 0 is today, 1 yesterday, and so on backwards, for
 * titles and date strings alike.
 */
package com.daltadex.button.sports;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.support.DateUtil;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.button.widget.ThreeColorHistogram;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class SportHistoryAdapter extends HistogramAdapter
{
	List<Integer> vigorValues = new ArrayList<Integer>();
	List<TotalDataModel> models;

	/**
	 * Starts at 1, which keeps the divisor in measureItem non-zero.
	 */
	int maxVigor = 1;
	final FragmentSportHistory history;

	SportHistoryAdapter(final FragmentSportHistory _history)
	{
		history = _history;
	}

	@Override
	public int measureItem(int position, int maxHeight)
	{
		// models is filled by notifyChanged; out-of-range positions give a zero-height bar.
		if (position >= models.size() || position < 0)
		{
			return 0;
		}

		// Linear scale so the largest day reaches ThreeColorHistogram.totalValue; e.g. maxVigor
		// 2000 and totalValue 100 turn a vigor of 500 into 25.
		float ret = vigorValues.get(position) * ThreeColorHistogram.totalValue / maxVigor;

		return (int) ret;
	}

	@Override
	public int getTypeCount()
	{
		return 80;
	}

	@Override
	public Object getItem(int position)
	{
		if (position >= models.size() || position < 0)
		{
			return null;
		}

		return models.get(position);
	}

	@Override
	public void notifyChanged()
	{
		vigorValues.clear();

		models = SportDataServer.getInstance().getDailyTotals(LoginManager.getInstance().getCurrentDogId());

		for (int i = 0; i < models.size(); ++i)
		{
			TotalDataModel model = models.get(i);
			if (model == null)
			{
				vigorValues.add(0);
				continue;
			}

			int val = (int) model.getProcesedVigorTotal();

			vigorValues.add(val);

			if (val > maxVigor)
			{
				maxVigor = val;
			}
		}
	}

	@Override
	public int getSize()
	{
		return 10;
	}

	@Override
	public String getTitle(int position)
	{
		if (position == 0)
		{
			return history.getResources().getString(R.string.today);
		}
		else if (position == 1)
		{
			return history.getResources().getString(R.string.yestoday);
		}
		else
		{
			// Calendar.MONTH is zero-based, hence the +1; the month/day text has no zero padding.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, -position);
			return (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
		}
	}
	
	@Override
	public int getCount()
	{
		return vigorValues.size();
	}
	
	public String getDateString(int position) 
    {
        if(position >= models.size() || position < 0)
        {
            return null;
        }
        
        // Same day offset as getTitle, formatted as yyyy-MM-dd through DateUtil.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -position);

        return DateUtil.formatDate(calendar, "yyyy-MM-dd");
    }
}
