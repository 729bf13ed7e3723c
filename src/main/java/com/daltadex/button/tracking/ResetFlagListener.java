/*
 * On dismiss it clears the fragment's actionBarBusy flag, the same thing ClearPendingFlagListener
 * does.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.DismissCallback;

class ResetFlagListener implements DismissCallback {
	final UniformFindFragment fragment;

	ResetFlagListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.actionBarBusy = false;
	}
}
