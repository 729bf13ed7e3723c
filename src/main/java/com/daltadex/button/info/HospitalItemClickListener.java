package com.daltadex.button.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a hospital row opens the dialer with that hospital's phone number.
 */
class HospitalItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalActivity activity;

    HospitalItemClickListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes hospitals directly, so rows must match the list one to one.
        String tel = activity.hospitals.get(position).get("tel").toString();
        // ACTION_DIAL only fills in the dialer, and the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
