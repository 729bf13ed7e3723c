/*
 * Runs the first dog-registration step, choosing a gender. Tapping an icon records the choice and
 * recolors the screen. Next writes the choice to the shared RegistrationState and opens
 * AgeActivity with request code 1. Result 2 from that chain is passed back to this screen's
 * caller.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

public class GenderActivity extends DaltadexActivity {
	/**
	 * The value is 0 until an icon is tapped, 1 after the male icon and 2 after the female icon.
	 * This is the value stored as dogGender.
	 */
	private int selectedGender = 0;
	private Handler handler = new GenderHandler(this);
	// UI views
	private View statusBarPadding;
	private View backgroundView;
	private ImageView femaleIcon;
	private ImageView maleIcon;
	private DimPanelBottomBar bottomBar;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_gender);
	}

	public void onCloseClick(View view) {
		// When launched with first_login set, close does nothing, so a first-time user cannot
		// leave registration from here.
		if (!getIntent().getBooleanExtra("first_login", false)) {
			finish();
		}
	}

	public void onFemaleClick(View view) {
		selectedGender = 2;
		// The background turns red for female and blue for male, and the other icon switches to
		// its disabled image.
		backgroundView.setBackgroundColor(ResourcesLibrary.getColor(appContext, R.color.bg_color_red));
		maleIcon.setImageResource(R.drawable.male_disable);
		femaleIcon.setImageResource(R.drawable.female_enable);
	}

	public void onMaleClick(View view) {
		selectedGender = 1;
		backgroundView.setBackgroundColor(ResourcesLibrary.getColor(appContext, R.color.bg_color_blue));
		femaleIcon.setImageResource(R.drawable.female_disable);
		maleIcon.setImageResource(R.drawable.male_enable);
	}

	@Override
	protected void findViews() {
		backgroundView = findViewById(R.id.firstrun_bg);
		statusBarPadding = findViewById(R.id.status_bar_padding);
		femaleIcon = (ImageView) findViewById(R.id.firstrun_gender_female);
		maleIcon = (ImageView) findViewById(R.id.firstrun_gender_male);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.firstrun_bottom_bar);
	}

	public void onNextClick(View view) {
		// Next stays blocked with a tip until one of the two icons has been tapped.
		if (selectedGender == 0) {
			String tips = ResourcesLibrary.getString(appContext, R.string.firstrun_gender_noselect_tips);
			Toast.makeText(appContext, tips, Toast.LENGTH_SHORT).show();
		} else {
			RegistrationState.getInstance(appContext).dogGender = selectedGender;
			Intent ageIntent = new Intent(appContext, AgeActivity.class);
			startActivityForResult(ageIntent, 1);
		}
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}

	@Override
	protected void bindListeners() {
		bottomBar.setOnItemClickListener(new GenderChoiceListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 from AgeActivity is forwarded so the whole registration stack closes.
		if (requestCode ==1 && resultCode== 2){
			setResult(resultCode);
			finish();
		}
	}
}
