/*
 * Receives the answer from MyLocationClickListener's confirm dialog and reaches the activity
 * through that listener; id 0 disables my-location.
 */
package com.daltadex.button.tracking;

class MyLocationPermissionCallback implements ConfirmCallback {
    final MyLocationClickListener parent;

    MyLocationPermissionCallback(MyLocationClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onConfirmed(int id) {
        if (id == 0) parent.activity.setMyLocationEnabled(false);
    }
}
