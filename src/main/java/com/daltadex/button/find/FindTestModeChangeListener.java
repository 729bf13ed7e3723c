/*
 * Records which of three radio buttons is checked as the fragment's lightColor code 0, 1 or 2,
 * which FindTestSwitchListener sends with each on/off request; any other checked id leaves the
 * previous code in place.
 */
package com.daltadex.button.find;

import android.widget.RadioGroup;

import com.daltadex.button.R;

class FindTestModeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final FindFragment_test fragment;
	
	FindTestModeChangeListener(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioButton1:
			fragment.lightColor = 0;
			break;
		case R.id.radioButton2:
			fragment.lightColor = 1;
			break;
		case R.id.radioButton3:
			fragment.lightColor = 2;
			break;
		}
	}
}
