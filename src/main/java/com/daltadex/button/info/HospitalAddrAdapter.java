/*
 * Supplies the city list view with one row per map in the activity's cityData list. Count, item
 * and row all read that list at call time and keep no copy, and the position doubles as the row
 * id.
 */
package com.daltadex.button.info;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * Rows of the city list, one city name each, read from the activity's cityData maps (key
 * city_name).
 */
class HospitalAddrAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    final HospitalAddrActivity activity;

    HospitalAddrAdapter(Activity context, HospitalAddrActivity activity) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cityData.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cityData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its city text is overwritten on the next line, so no
        // old name lingers.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_hospital_city, parent, false);
        ((TextView) row.findViewById(R.id.city_name)).setText(activity.cityData.get(position).get("city_name").toString());
        return row;
    }
}
