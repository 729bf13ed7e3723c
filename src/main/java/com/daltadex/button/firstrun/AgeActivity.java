/*
 * Collects the dog's age as a year count and a month count from two wheel pickers and stores them
 * in the shared RegistrationState singleton that GenderActivity and CategoryActivity also fill. On
 * Next, it opens CategoryActivity with request code 1. When that returns result 2, this screen
 * passes result 2 back to its caller and closes. initData and bindListeners use the views that
 * findViews looked up, so they depend on findViews having run first.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;

import kankan.wheel.widget.WheelView;

public class AgeActivity extends DaltadexActivity {
	private View statusBarPadding;
	private WheelView yearPicker;
	private WheelView monthPicker;
	private DimPanelBottomBar bottomBar;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_age);
	}

	public void onCloseClick(View view) {
		finish();
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		yearPicker = (WheelView) findViewById(R.id.firstrun_age_year_picker);
		monthPicker = (WheelView) findViewById(R.id.firstrun_age_month_picker);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.firstrun_bottom_bar);
	}

	public void onNextClick(View view) {
		int year = yearPicker.getCurrentItem();
		int month = monthPicker.getCurrentItem();
		// An age of zero years and zero months is the only combination rejected; for example, 0
		// years 3 months or 2 years 0 months both pass.
		if (year == 0 && month == 0) {
			ToastHelper.getInstance().show(R.string.dog_age_err, Toast.LENGTH_SHORT);
		} else {
			RegistrationState state = RegistrationState.getInstance(appContext);
			state.dogYear = yearPicker.getCurrentItem();
			state.dogMonth = monthPicker.getCurrentItem();
			// The registration date is stamped here rather than when the dog is saved, so it
			// records when the age step was passed.
			state.registrationDate = DateLibrary.getYMD();
			Intent categoryIntent = new Intent(appContext, CategoryActivity.class);
			startActivityForResult(categoryIntent, 1);
		}
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

		kankan.wheel.widget.a.d yearAdapter = new kankan.wheel.widget.a.d(appContext, 0, 20);
		yearAdapter.a(R.layout.wheel_item_firstrun_age);
		yearAdapter.b(R.id.wheel_item_content_txt);
		yearPicker.setViewAdapter(yearAdapter);
		yearPicker.setCurrentItem(0);

		kankan.wheel.widget.a.d monthAdapter = new kankan.wheel.widget.a.d(appContext, 0, 11);
		monthAdapter.a(R.layout.wheel_item_firstrun_age);
		monthAdapter.b(R.id.wheel_item_content_txt);
		monthPicker.setViewAdapter(monthAdapter);
		// The month wheel starts on item 1, so accepting the defaults gives year 0 and month 1,
		// which passes the zero-age check in onNextClick.
		monthPicker.setCurrentItem(1);
	}

	@Override
	protected void bindListeners() {
		bottomBar.setOnItemClickListener(new AgeSelectListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 from the category step is handed back up the chain, so every first-run screen
		// closes together.
		if (requestCode ==1 && resultCode== 2){
			setResult(resultCode);
			finish();
		}
	}
}
