/*
 * A dialog for picking one of two genders, coded 1 and 2. initViews looks up the text, icon and
 * row views of both options; bindData labels them and highlights the current gender using those
 * views; and setupListeners makes both rows clickable. A row tap stores the new code, reports it
 * to the listener if one was given, and dismisses the dialog. The selected option gets the green
 * text color and a visible icon, while the other gets the title color and an invisible icon that
 * still keeps its space.
 */
package com.daltadex.button.info;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 性别选择对话框
 *
 */
public class GenderDialog extends BaseWindowDialog implements View.OnClickListener {

	/**
	 * Holds the current selection; it starts as the value passed in and is overwritten by a row
	 * click.
	 */
	private int gender;

	private GenderListener listener;

	private TextView maleText, femaleText;

	private ImageView maleImage, femaleImage;

	private LinearLayout maleLayout, femaleLayout;

	private int selectedColor, normalColor;

	public GenderDialog(Activity activity, int gender, GenderListener listener) {
		super(activity, R.layout.fragment_gender);
		this.gender = gender;
		this.listener = listener;

		// Both colors are resolved once, here, and reused on every selection update.
		selectedColor = ResourcesLibrary.getColor(appContext, R.color.bg_color_green);
		normalColor = ResourcesLibrary.getColor(appContext, R.color.main_ui_title_color);
	}

	// 1 为公，2 为母
	private void updateSelection(int gender) {
		// Any value other than 1 or 2, such as 0, changes no colors or icons, so the layout's own
		// initial state is shown.
		if(gender == 1) {
			maleText.setTextColor(selectedColor);
			femaleText.setTextColor(normalColor);

			maleImage.setVisibility(View.VISIBLE);
			femaleImage.setVisibility(View.INVISIBLE);

		} else if(gender == 2) {
			femaleText.setTextColor(selectedColor);
			maleText.setTextColor(normalColor);

			femaleImage.setVisibility(View.VISIBLE);
			maleImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initViews() {
		maleText = (TextView) findViewById(R.id.dog_gender_male_txt);
		maleImage = (ImageView) findViewById(R.id.dog_gender_male_image);
		maleLayout = (LinearLayout) findViewById(R.id.dog_gender_male);

		femaleText = (TextView) findViewById(R.id.dog_gender_female_txt);
		femaleImage = (ImageView) findViewById(R.id.dog_gender_female_image);
		femaleLayout = (LinearLayout) findViewById(R.id.dog_gender_female);
	}

	@Override
	protected void bindData() {
		maleText.setText(R.string.male);
		femaleText.setText(R.string.female);

		updateSelection(gender);
	}

	@Override
	protected void setupListeners() {
		maleLayout.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) { // 在这里监听点击事件
		// A click from any other view leaves the gender unchanged but still reports it and
		// dismisses.
		switch (view.getId()) {
			case R.id.dog_gender_male:
				gender = 1;
				break;
			case R.id.dog_gender_female:
				gender = 2;
				break;
		}

		if(listener != null) {
			listener.onGenderSelected(gender);
		}

		dismiss();
	}
}
