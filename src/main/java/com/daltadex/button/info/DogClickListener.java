/*
 * A click handler bound to one dog model; any click opens the dog settings screen for that model's
 * id.
 */
package com.daltadex.button.info;

import android.view.View;

import com.daltadex.button.model.DogInfoModel;

class DogClickListener implements View.OnClickListener {

	final MeFragment fragment;

	private final DogInfoModel model;

	DogClickListener(MeFragment theFragment, DogInfoModel model) {
		fragment = theFragment;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		fragment.startDogSettingActivity(model.getId());
	}
}
