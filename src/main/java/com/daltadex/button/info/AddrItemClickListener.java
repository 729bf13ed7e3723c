package com.daltadex.button.info;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a city opens the hospital list, as the screen's onHospitalClick does.
 */
class AddrItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalAddrActivity activity;

    AddrItemClickListener(HospitalAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped row's view is passed on. The position and id are dropped here.
        activity.onHospitalClick(view);
    }
}
