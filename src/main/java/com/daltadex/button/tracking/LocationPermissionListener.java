/*
 * Answer handler for the menu's my-location confirm dialog: id 0 disables my-location, and any
 * other id is ignored.
 */
package com.daltadex.button.tracking;

class LocationPermissionListener implements ConfirmCallback {
    final UniformFindMenuListener parent;

    LocationPermissionListener(UniformFindMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirmed(int id) {
        if (id == 0) parent.activity.setMyLocationEnabled(false);
    }
    
}
