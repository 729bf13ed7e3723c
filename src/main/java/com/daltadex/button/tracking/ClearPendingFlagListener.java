/*
 * When the widget this is registered on reports a dismiss, it clears the fragment's actionBarBusy
 * flag.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.DismissCallback;

class ClearPendingFlagListener implements DismissCallback {
	final UniformFindFragment fragment;

	ClearPendingFlagListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.actionBarBusy = false;
	}
}
