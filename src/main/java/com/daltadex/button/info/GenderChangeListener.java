/*
 * Applies a chosen gender to the fragment: 1 shows the male label and any other value the female
 * label, and then the value is saved in personInfo.
 */
package com.daltadex.button.info;

import com.daltadex.button.R;

class GenderChangeListener implements GenderListener {

	final MeFragment fragment;

	GenderChangeListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onGenderSelected(int gender) {
		fragment.genderView.setText(gender == 1 ? R.string.male : R.string.female);

		fragment.personInfo.setGender(gender);
		fragment.personInfoStore.savePerson(fragment.personInfo);
	}

}
