/*
 * Shows two wheels for a dog's year and month values, filling them from the DogInfoModel given to
 * the constructor. The year wheel's adapter is built over 0 to 20 and the month wheel's over 0 to
 * 11. initViews finds the wheels and the bottom bar, initData fills the wheels and restores the
 * stored values, and bindListeners hands confirmation to a DogAgeConfirmListener that receives
 * this fragment. The wheels, model and manager are package-visible, so other classes in the
 * package can read them.
 */
package com.daltadex.button.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.R;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;

import kankan.wheel.widget.WheelView;

public class DogAgeFragment extends FragmentDialogBase {
	DogInfoModel dogInfo;

	private DimPanelBottomBar bottomBar;
	WheelView yearWheel;
	WheelView monthWheel;
	DogManager dogModelManager;
	
	public DogAgeFragment(DogInfoModel dog) {
		super(R.layout.fragment_age);
		dogInfo = dog;
	}

	@Override
	protected void initViews() {
		yearWheel = (WheelView)rootView.findViewById(R.id.dog_age_birth_wheel_year);
		monthWheel = (WheelView)rootView.findViewById(R.id.dog_age_birth_wheel_month);
		bottomBar = (DimPanelBottomBar) rootView.findViewById(R.id.dog_age_bbar);
	}

	@Override
	protected void initData() {
		// year adapter
		kankan.wheel.widget.a.d yearAdapter = new kankan.wheel.widget.a.d(getActivity().getApplicationContext(), 0, 20);
		yearAdapter.a(R.layout.wheel_item_number);
		yearAdapter.b(R.id.wheel_item_content_txt);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(0);
		
		// month adapter
		kankan.wheel.widget.a.d monthAdapter = new kankan.wheel.widget.a.d(getActivity(), 0, 11);
		monthAdapter.a(R.layout.wheel_item_number);
		monthAdapter.b(R.id.wheel_item_content_txt);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(3);
		
		dogModelManager = DogManager.getInstance();
		
		// setup the init values
		String year = dogInfo.getYear();
		if (year != null && year.length() > 0) {
			int int_year = Integer.valueOf(year);
			yearWheel.setCurrentItem(int_year);
		}
		
		String month = dogInfo.getMonth();
		if (month != null && month.length() > 0) {
			int int_month = Integer.valueOf(month);
			monthWheel.setCurrentItem(int_month);
		}
	}

	@Override
	protected void bindListeners() {
		bottomBar.setOnItemClickListener(new DogAgeConfirmListener(this));
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The value returned by super is discarded, and the rootView field is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	
}
