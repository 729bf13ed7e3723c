/*
 * Feeds a 30-bar histogram with one bar per day, where index 0 is today and index n is n days ago.
 * Each bar's height is the sum of the three values in that day's record. Past days are loaded once
 * and cached, while today is reloaded on every measure.
 */
package com.daltadex.button.sports;

import com.daltadex.button.R;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.util.Calendar;
import java.util.Date;

class SportsChartAdapter extends HistogramAdapter {
    final SportsActivityWithListView activity;
    /**
     * Cache indexed by days ago; a null slot has not been loaded yet.
     */
    final CalorieData[] monthRecords = new CalorieData[30];

    SportsChartAdapter(SportsActivityWithListView activity) {
        this.activity = activity;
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
        String title;
        if (index == 0) {
            title = ResourcesLibrary.getString(activity.appContext, R.string.today);
        } else {
            Date aDate = activity.daysAgo(index);
            int week = DateLibrary.getWeek(aDate);
            // Mondays are labelled with the Monday string, and other days with month/day, such as
            // "3/7".
            if (week == Calendar.MONDAY) {
                title = ResourcesLibrary.getString(activity.appContext, R.string.monday);
            } else {
                title = DateLibrary.getDateByFormat("M/d", aDate);
            }
        }
        return title;
    }

    @Override
    public int measureItem(int index, int type) {
        int value = 0;
        try {
            // Today is always reread because a sync can change it. A null load result stays null
            // and is retried on the next call.
            if (0 == index || null == monthRecords[index]) {
                String date = DateLibrary.getYMD(activity.daysAgo(index));
                monthRecords[index] = activity.stepDataManager.loadMetricThree(date);
            }
            // Any failure here, a null record or an index outside 0 to 29 included, leaves the bar
            // at 0.
            value = monthRecords[index].value1 + monthRecords[index].value2 + monthRecords[index].value3;
        } catch (Exception ignore) {
        }
        return value;
    }
}
