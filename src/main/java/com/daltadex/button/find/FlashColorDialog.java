/*
 * Lets the user pick one of three flashlight colours for the current device. bindData marks the
 * colour already stored on the device. A tap marks the new choice, publishes its code through
 * EventCenter and closes the dialog, without updating the device model here. bindData and
 * updateColorSelection use the views found in initViews, so initViews must have run first.
 */
package com.daltadex.button.find;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.EventCenter;
import com.daltadex.button.R;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 手电筒颜色选择弹出框
 */
public class FlashColorDialog extends BaseWindowDialog implements View.OnClickListener {

	private View greenView;
	private View blueView;
	private View redView;

	private TextView greenText;
	private TextView blueText;
	private TextView redText;
	
	private ImageView greenImage;
	private ImageView blueImage;
	private ImageView redImage;
	
	/**
	 * Text colour for unselected labels; it is loaded in bindData, so updateColorSelection depends
	 * on bindData having set it.
	 */
	private int defaultColor;
	
	public FlashColorDialog(Activity activity) {
		super(activity, R.layout.dialog_flashlight_color);
	}
	
	/**
	 * Resets all three labels and check images first, so a known id ends up with exactly one
	 * option marked; an unknown id leaves none marked.
	 */
	private void updateColorSelection(View v) {
		greenText.setTextColor(defaultColor);
		blueText.setTextColor(defaultColor);
		redText.setTextColor(defaultColor);
		
		greenImage.setVisibility(View.INVISIBLE);
		blueImage.setVisibility(View.INVISIBLE);
		redImage.setVisibility(View.INVISIBLE);
		
		switch (v.getId()) {
		case R.id.flash_color_green:
			greenText.setTextColor(ResourcesLibrary.getColor(appContext, R.color.device_light_green));
			greenImage.setVisibility(View.VISIBLE);
			break;
		case R.id.flash_color_blue:
			blueText.setTextColor(ResourcesLibrary.getColor(appContext, R.color.device_light_blue));
			blueImage.setVisibility(View.VISIBLE);
			break;
		case R.id.flash_color_red:
			redText.setTextColor(ResourcesLibrary.getColor(appContext, R.color.device_light_red));
			redImage.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initViews() {
		greenView = findViewById(R.id.flash_color_green);
		blueView = findViewById(R.id.flash_color_blue);
		redView = findViewById(R.id.flash_color_red);
		
		greenText = (TextView) findViewById(R.id.flash_color_green_txt);
		blueText = (TextView) findViewById(R.id.flash_color_blue_txt);
		redText = (TextView) findViewById(R.id.flash_color_red_txt);
		
		greenImage = (ImageView) findViewById(R.id.flash_color_green_image);
		blueImage = (ImageView) findViewById(R.id.flash_color_blue_image);
		redImage = (ImageView) findViewById(R.id.flash_color_red_image);
	}
	
	@Override
	protected void bindData() {
		DeviceModel device = DeviceManager.getInstance().getCurrentDevice();
		defaultColor = ResourcesLibrary.getColor(appContext, R.color.main_ui_content_color);
		// Device codes 1 and 2 select red and blue; 0 and any other value fall back to green, so
		// an unexpected code 5 shows green.
		switch (device.getLightColor()) {
		case 1:
			updateColorSelection(redView);
			break;
		case 2:
			updateColorSelection(blueView);
			break;
		case 0:
		default:
			updateColorSelection(greenView);
			break;
		}
	}

	@Override
	protected void setupListeners() {
		greenView.setOnClickListener(this);
		blueView.setOnClickListener(this);
		redView.setOnClickListener(this);
	}

	/**
	 * Green is 0, red is 1 and blue is 2, matching the codes read in bindData. The choice is sent
	 * as event 8 and the dialog closes without waiting for the device.
	 */
	@Override
	public void onClick(View v) {
		updateColorSelection(v);
		// Starts at 0, so a click from an unexpected view still sends green.
		int color = 0;
		switch (v.getId()) {
		case R.id.flash_color_green:
			color = 0;
			break;
		case R.id.flash_color_blue:
			color = 2;
			break;
		case R.id.flash_color_red:
			color = 1;
			break;
		}
		EventCenter.sendEvent(8, color);
		dismiss();
	}

}
