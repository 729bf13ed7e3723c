/*
 * Opens the avatar-changing screen for the fragment's dog once a dialog is dismissed, passing the
 * dog id, its category and which area was tapped.
 */
package com.daltadex.button.info;

import android.content.Intent;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.avator.ChangeAvatorActivity;
import com.daltadex.button.widget.DismissCallback;

class AvatarPickListener implements DismissCallback {

	final AvatarFragment fragment;

	private final View view;

	AvatarPickListener(AvatarFragment theFragment, View theView) {
		fragment = theFragment;
		view = theView;
	}

	@Override
	public void onDismiss() {
		Intent intent = new Intent(fragment.activity, ChangeAvatorActivity.class);
		intent.putExtra("id", fragment.dogId);
		intent.putExtra("type", fragment.dogCategory);

		// The tapped view decides the extra: the camera area sends 1, the local area sends 2, and
		// any other id adds no REQUEST_CODE extra.
		switch (view.getId()) {
			case R.id.select_image_camera_area:
				intent.putExtra("REQUEST_CODE", 1);
				break;
			case R.id.select_image_local_area:
				intent.putExtra("REQUEST_CODE", 2);
				break;
		}

		// The result returns to the fragment under request code 1, whichever area was chosen.
		fragment.startActivityForResult(intent, 1);
	}
}
