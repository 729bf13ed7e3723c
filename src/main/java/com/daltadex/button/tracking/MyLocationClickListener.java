/*
 * On click, shows a confirm dialog asking to enable my-location, and sends the answer to a
 * callback that holds this listener.
 */
package com.daltadex.button.tracking;

import android.view.View;

import com.daltadex.button.R;

class MyLocationClickListener implements View.OnClickListener {
    final UniformFindActivity activity;
    
    MyLocationClickListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog(R.string.enable_mylocation, new MyLocationPermissionCallback(this));
    }

}
