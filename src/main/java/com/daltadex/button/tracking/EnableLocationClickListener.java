/*
 * When clicked, shows the fragment's prompt about enabling my-location. The answer goes to
 * LocationPermissionHandler, which reaches the fragment through this listener.
 */
package com.daltadex.button.tracking;

import android.view.View;

import com.daltadex.button.R;

class EnableLocationClickListener implements View.OnClickListener {
	final UniformFindFragment fragment;

	EnableLocationClickListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.showPromptDialog(R.string.enable_mylocation, new LocationPermissionHandler(this));
	}
}
