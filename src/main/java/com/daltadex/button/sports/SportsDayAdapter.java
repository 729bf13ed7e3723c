package com.daltadex.button.sports;

import com.daltadex.button.R;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.util.Calendar;
import java.util.Date;

class SportsDayAdapter extends HistogramAdapter {

    final SportsActivityWithScrollView activity;

    /**
     * Holds one entry per histogram bar, indexed like the bars, so the size must match getCount().
     */
    final CalorieData[] dayCache = new CalorieData[30];

    SportsDayAdapter(SportsActivityWithScrollView act) {
        activity = act;
    }

    @Override
    public int getCount() {
        return 30;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int getTypeCount() {
        return 96;
    }

    @Override
    public String getTitle(int index) {
        if(index == 0) {
            return ResourcesLibrary.getString(activity, R.string.today);
        }
        Date date = SportsActivityWithScrollView.getDateByIndex(activity, index);
        if(DateLibrary.getWeek(date) == Calendar.MONDAY) {
            return ResourcesLibrary.getString(activity, R.string.monday);
        }
        return DateLibrary.getDateByFormat("M/d", date);
    }

    /**
     * Returns the bar height as the sum of the day's three calorie bands, or zero when the day
     * has no record or loading fails.
     */
    @Override
    public int measureItem(int number, int size) {
        try {
            // today is always reloaded, other days are cached
            if (number == 0 || dayCache[number] == null) {
                Date date = SportsActivityWithScrollView.getDateByIndex(activity, number);
                String day = DateLibrary.getYMD(date);
                dayCache[number] = activity.repository.getDayData(day);
            }
            // A day without a stored record has zero height; any exception here falls through to
            // the handler below.
            CalorieData dayCache = this.dayCache[number];
            if (dayCache == null) return 0;
            return dayCache.lowValue + dayCache.midValue + dayCache.highValue;

        } catch (Exception ex){
            // zero height when the day's data can't be read
            int rest = getCount()- number;
            // A negative index makes rest exceed getCount() and returns -1; otherwise zero.
            if(rest > getCount())return -1;
            if(rest == 0)rest=8;
            return 0;
        }


    }
}
