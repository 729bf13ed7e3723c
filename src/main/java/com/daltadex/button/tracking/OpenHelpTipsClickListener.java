/*
 * When clicked, opens UnConnectedHelpTipsActivity using an explicit intent built from the
 * fragment's context and started by the fragment.
 */
package com.daltadex.button.tracking;

import android.content.Intent;
import android.view.View;

class OpenHelpTipsClickListener implements View.OnClickListener {
	final UniformFindFragment fragment;

	OpenHelpTipsClickListener(UniformFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.context, UnConnectedHelpTipsActivity.class);
		fragment.startActivity(intent);
	}
}
