/*
 * Turns action codes into screens. Code 101 opens GenderActivity, code 102 opens BindActivity with
 * the current dog id as the long extra "dog_id", and any other code does nothing. Both start from
 * the fragment's activity, so the fragment must be attached when onAction runs.
 */
package com.daltadex.button.sports;

import android.content.Intent;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.chat.ActionListener;
import com.daltadex.button.device.BindActivity;
import com.daltadex.button.firstrun.GenderActivity;

class SportActionListener implements ActionListener {

	final SportFragment fragment;

	SportActionListener(SportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(int actionCode) {
		switch (actionCode) {
		case 101:
			Intent editGenderIntent = new Intent(fragment.getActivity(), GenderActivity.class);
			fragment.getActivity().startActivity(editGenderIntent);
			break;
		case 102:
			long dogId = LoginManager.getInstance().getCurrentDogId();
			Intent editHeightIntent = new Intent(fragment.getActivity(), BindActivity.class);
			editHeightIntent.putExtra("dog_id", dogId);
			fragment.getActivity().startActivity(editHeightIntent);
			break;

		default:
			break;
		}
	}

}
