/*
 * Presents a dialog layout with two tappable areas, looked up in rootView by id, and hands each
 * tap to a new AvatarPickListener built around the tapped view. The dog id and category given to
 * the constructor are kept in package-visible fields. The overridden activity-result and
 * view-creation hooks only delegate to the base class.
 */
package com.daltadex.button.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltadex.button.R;
import com.daltadex.button.widget.FragmentDialogBase;

public class AvatarFragment extends FragmentDialogBase implements View.OnClickListener {
	
	long dogId;
	int dogCategory;
	private LinearLayout cameraAreaLayout;
	private LinearLayout localAreaLayout;
	
	public AvatarFragment(int dogCategory, long dogId) {
		super(R.layout.fragment_dog_avatar);
		this.dogId = dogId;
		this.dogCategory = dogCategory;
	}

	@Override
	protected void initViews() {
		cameraAreaLayout = (LinearLayout) rootView.findViewById(R.id.select_image_camera_area);
		localAreaLayout = (LinearLayout) rootView.findViewById(R.id.select_image_local_area);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListeners() {
		// Both areas share this fragment as their listener, so onClick can tell them apart only
		// through the view it receives. initViews must have run first, or these fields are still
		// null.
		cameraAreaLayout.setOnClickListener(this);
		localAreaLayout.setOnClickListener(this);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View buttonView) {
		// set the pick listener
		setCallback(new AvatarPickListener(this, buttonView));
		onRefresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
