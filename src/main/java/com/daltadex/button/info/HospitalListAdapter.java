/*
 * Supplies the hospital list view with one row per map in the activity's hospitals list, filling
 * six child views from that map's values. The adapter keeps no data of its own: count, item and
 * row read the list at call time, so positions index straight into it and the position doubles as
 * the row id.
 */
package com.daltadex.button.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;

import java.util.Map;

/**
 * Rows of the hospital list: logo, name, address, opening time, phone number and the phone icon,
 * read from the activity's hospitals maps (keys img_log, name, addr, time, tel, phone_img).
 */
class HospitalListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    final HospitalActivity activity;

    HospitalListAdapter(Context context, HospitalActivity activity) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; all six fields are set below, so none keeps a value from the
        // hospital it showed before.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_hospital, parent, false);
        // Every key must be present: a missing text value throws NullPointerException on toString,
        // and img_log and phone_img must hold Integer drawable resource ids or the cast fails.
        Map<String, Object> hospital = activity.hospitals.get(position);
        ((ImageView) row.findViewById(R.id.hospital_logo)).setImageResource((Integer) hospital.get("img_log"));
        ((TextView) row.findViewById(R.id.hospital_name)).setText(hospital.get("name").toString());
        ((TextView) row.findViewById(R.id.hospital_addr)).setText(hospital.get("addr").toString());
        ((TextView) row.findViewById(R.id.hospital_time)).setText(hospital.get("time").toString());
        ((TextView) row.findViewById(R.id.hospital_tel)).setText(hospital.get("tel").toString());
        ((ImageView) row.findViewById(R.id.hospital_phone)).setImageResource((Integer) hospital.get("phone_img"));
        return row;
    }
}
