/*
 * Shows a list of city names read from a string-array resource. Each row is a one-entry map keyed
 * city_name, and AddrItemClickListener handles taps on rows. The methods that take a View either
 * open HospitalActivity or close this screen.
 */
package com.daltadex.button.info;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalAddrActivity extends DaltadexActivity {
    private View statusBarPadding;
    private ListView cityListView = null;
    String[] cityNames;
    List<Map<String, Object>> cityData = null;
    HospitalAddrAdapter  cityAdapter;
    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_choice_hospital_addr);
    }

    /**
     * Passes no extras. HospitalActivity always loads its list from the beijing_city array.
     */
    public void onHospitalClick(View v) {
        Intent intent =new Intent(appContext,HospitalActivity.class);
        startActivity(intent);
    }

    public void onHomebackClick(View v) {
        this.finish();
    }

    @Override
    protected void findViews() {
        statusBarPadding = findViewById(R.id.status_bar_padding);

    }

    @Override
    protected void initData() {
        MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
        cityData = new ArrayList<>();
        cityAdapter = new HospitalAddrAdapter(this, HospitalAddrActivity.this);
        // The list view is looked up here rather than in findViews. It has to exist before the
        // adapter and listener are attached below.
        cityListView = (ListView)(findViewById(R.id.city_hospital_listview));
        // One map per city, in resource order, filled before the adapter is attached.
        cityNames =  getResources().getStringArray(R.array.hospital_city);
        for (int i = 0;i < cityNames.length;i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("city_name", cityNames[i]);
            cityData.add(map);

        }
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AddrItemClickListener(this));
    }

    @Override
    protected void bindListeners() {

    }
}
