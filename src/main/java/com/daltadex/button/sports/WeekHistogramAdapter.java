/*
 * Feeds the history histogram one bar per week of the current dog's totals from SportDataServer.
 * notifyChanged must run first, because it fills records and values, turns null records into 0 and
 * keeps the largest value in maxValue. measureItem then scales each bar so the largest equals
 * ThreeColorHistogram.totalValue. Titles are this week, last week, then a date range.
 */
package com.daltadex.button.sports;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.button.widget.ThreeColorHistogram;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class WeekHistogramAdapter extends HistogramAdapter {
    final FragmentSportHistory fragment;
    List<TotalDataModel> records;
    List<Integer> values = new ArrayList<>();
    int maxValue = 1;

    WeekHistogramAdapter(FragmentSportHistory act) {
        fragment = act;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public int getSize() {
        return 10;
    }

    @Override
    public int getTypeCount() {
        return 160;
    }

    @Override
    public String getTitle(int index) {
        String title;
        if(index == 0){
            title = fragment.getResources().getString(R.string.thisweek);
        }else if(index == 1){
            title = fragment.getResources().getString(R.string.laskweek);
        }else {
            Calendar calendar =  Calendar.getInstance();
            // Adding to WEEK_OF_MONTH moves by whole weeks, so index 3 goes back 21 days from now.
            calendar.add(Calendar.WEEK_OF_MONTH, -index);
            title = formatWeekRange(calendar);
        }
        return title;
    }

    @Override
    public Object getItem(int number) {
        // An index outside records gives null instead of throwing.
        return number<records.size()&& number >=0? records.get(number) : null;
    }

    @Override
    public int measureItem(int number, int count) {
        // Multiplying before dividing keeps integer precision; maxValue is at least 1, so a week
        // of 80 with a maximum of 160 gives half of totalValue.
        return values.get(number) * ThreeColorHistogram.totalValue/maxValue;
    }

    /**
     * Works on a clone, so the caller's calendar is unchanged. Subtracting DAY_OF_WEEK (Sunday 1
     * to Saturday 7) lands on the Saturday before that week, and adding 7 lands on the next
     * Saturday. For example, a Wednesday the 10th (DAY_OF_WEEK 4) gives 6th to 13th, with months
     * shown 1-based.
     */
    public String formatWeekRange(Calendar calendar) {
        Calendar newday = (Calendar) calendar.clone();
        newday.add(Calendar.DAY_OF_WEEK, -newday.get(Calendar.DAY_OF_WEEK));
        int monthFrom = newday.get(Calendar.MONTH) + 1;
        int dayFrom = newday.get(Calendar.DATE);
        newday.add(Calendar.DAY_OF_WEEK, 7);
        int monthTo = newday.get(Calendar.MONTH) + 1;
        int dayTo = newday.get(Calendar.DATE);
        return monthFrom +"/" + dayFrom +" - "+ monthTo +"/"+ dayTo ;
    }

    @Override
    public void notifyChanged() {
        // maxValue starts again from 1, so only the current load sets the scale.
        maxValue = 1;
        // values is cleared before the reload so the bars come only from this load's records.
        values.clear();
        records = SportDataServer.getInstance().getWeeklyTotals(LoginManager.getInstance().getCurrentDogId());
        for (int i = 0; i < records.size(); i++) {
            TotalDataModel record = records.get(i);
            if(record == null) {
                values.add(0);
            }else{
                int totalVigor = (int)record.getProcesedVigorTotal();
                values.add(totalVigor);
                if(totalVigor > maxValue){
                    maxValue = totalVigor;
                }
            }
        }
    }
}
