/*
 * Feeds the history histogram one bar per month of the current dog's totals from SportDataServer.
 * notifyChanged must run before anything is drawn or queried, because it fills records and values
 * and sets maxValue. Each total is cast to int, and a null record counts as 0. measureItem then
 * scales each bar so the largest one equals ThreeColorHistogram.totalValue.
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

class MonthHistogramAdapter extends HistogramAdapter {
    final FragmentSportHistory fragment;
    List<TotalDataModel> records;
    List<Integer> values = new ArrayList<>();
    int maxValue = 1;

    MonthHistogramAdapter(FragmentSportHistory act) {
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
        return 200;
    }

    @Override
    public String getTitle(int index) {
        String title;
        if(index == 0){
            title = fragment.getResources().getString(R.string.thismonth);
        }else {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, -index);
            // Calendar.MONTH is zero-based, and the int addition is done before the string
            // concatenation. For example, index 2 in March lands on January (month 0), which is
            // shown as 1 followed by the month suffix.
            title = instance.get(Calendar.MONTH) + 1 + fragment.getResources().getString(R.string.month);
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
        // Multiplying before dividing keeps integer precision: a value of 300 with maxValue 600
        // gives half of totalValue. maxValue is never below 1, so the division cannot divide by
        // zero.
        return values.get(number) * ThreeColorHistogram.totalValue/maxValue;
    }

    @Override
    public void notifyChanged() {
        values.clear();
        // maxValue restarts with each load, like values.
        maxValue = 1;
        records = SportDataServer.getInstance().getMonthlyTotals(LoginManager.getInstance().getCurrentDogId());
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
