/*
 * Receives the prompt's result and turns my-location off on the fragment only when the result is
 * 0. Any other result changes nothing.
 */
package com.daltadex.button.tracking;

class LocationPermissionHandler implements ConfirmCallback {
	final EnableLocationClickListener clickOwner;

	LocationPermissionHandler(EnableLocationClickListener clickOwner) {
		this.clickOwner = clickOwner;
	}

	@Override
	public void onConfirmed(int result) {
		if (result == 0)
			clickOwner.fragment.setMyLocationEnabled(false);
	}
}
