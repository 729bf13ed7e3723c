/*
 * Result of the my-location prompt: choice 0 calls setMyLocationEnabled(false) on the fragment,
 * and any other choice changes nothing.
 */
package com.daltadex.button.tracking;

class MyLocationPermissionCallback2 implements ConfirmCallback {

	final MyLocationMenuCallback owner;

	MyLocationPermissionCallback2(MyLocationMenuCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirmed(int which) {
		if (which == 0) {
			owner.fragment.setMyLocationEnabled(false);
		}
	}
} // end class MyLocationPermissionCallback2
