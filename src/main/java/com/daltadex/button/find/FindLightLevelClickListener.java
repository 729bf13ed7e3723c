/*
 * Click handler that starts LightLevelActivity, building the Intent from the fragment's appContext
 * and starting it through the fragment itself.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

class FindLightLevelClickListener implements View.OnClickListener {

	final FindFragment fragment;
	
	FindLightLevelClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext, LightLevelActivity.class);
		fragment.startActivity(intent);
	}
}
