/*
 * Flashlight time picker that offers 10, 30 or 60 minutes or switching off, and pushes the choice
 * to the current device. bindData preselects the option matching the duration passed in and builds
 * a CommandSender around the dialog's FlashTimeHandler. A tap records the new duration, shows
 * loadingDialog and, one second later, runs FlashTimeStartRunnable, which arms a ten-second
 * timeout and sends the request. FlashTimeHandler then either reports the duration to timeListener
 * and dismisses the picker, or marks the close option again.
 */
package com.daltadex.button.find;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.button.widget.ProgressDialog;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 手电筒时间选择弹出框
 */
public class FlashTimeDialog extends BaseWindowDialog implements View.OnClickListener {

	/**
	 * Created in bindData around handler, whose FlashTimeHandler handles reply 14, error 2 and
	 * timeout 250.
	 */
	CommandSender lightController;
	/**
	 * Optional; FlashTimeHandler checks it for null before reporting a confirmed duration.
	 */
	ElapsedListener timeListener;
	View thirtyMinutesView;
	View closeView;
	ProgressDialog loadingDialog;
	
	/**
	 * Built when the dialog is constructed; a no-argument Android Handler attaches to the
	 * constructing thread's Looper.
	 */
	Handler handler = new FlashTimeHandler(this);
	
	private View tenMinutesView;
	private View sixtyMinutesView;

	private TextView tenMinutesText;
	private TextView thirtyMinutesText;
	private TextView sixtyMinutesText;
	private TextView closeText;
	
	private ImageView tenMinutesImage;
	private ImageView thirtyMinutesImage;
	private ImageView sixtyMinutesImage;
	private ImageView closeImage;
		
	private int normalColor;
	private int selectedColor;
	
	/**
	 * Selected time in milliseconds: the value given to the constructor picks the preselected
	 * option, and onClick overwrites it before the request is sent.
	 */
	long duration;
	
	public FlashTimeDialog(Activity activity, long dur) {
		super(activity, R.layout.fragment_flashlight_time);
		duration = dur;
	}
	
	/**
	 * FlashTimeHandler also calls this to fall back to the close option after an error or timeout;
	 * an unknown id leaves no option marked.
	 */
	void updateTimeSelection(View v) {
		tenMinutesText.setTextColor(normalColor);
		thirtyMinutesText.setTextColor(normalColor);
		sixtyMinutesText.setTextColor(normalColor);
		closeText.setTextColor(normalColor);
		
		tenMinutesImage.setVisibility(View.INVISIBLE);
		thirtyMinutesImage.setVisibility(View.INVISIBLE);
		sixtyMinutesImage.setVisibility(View.INVISIBLE);
		closeImage.setVisibility(View.INVISIBLE);
		
		switch (v.getId()) {
		case R.id.flash_ten_minutes:
			tenMinutesText.setTextColor(selectedColor);
			tenMinutesImage.setVisibility(View.VISIBLE);
			break;
		case R.id.flash_thirty_minutes:
			thirtyMinutesText.setTextColor(selectedColor);
			thirtyMinutesImage.setVisibility(View.VISIBLE);
			break;
		case R.id.flash_sixty_minutes:
			sixtyMinutesText.setTextColor(selectedColor);
			sixtyMinutesImage.setVisibility(View.VISIBLE);
			break;
		case R.id.flash_close:
			closeText.setTextColor(selectedColor);
			closeImage.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initViews() {
		tenMinutesView = findViewById(R.id.flash_ten_minutes);
		thirtyMinutesView = findViewById(R.id.flash_thirty_minutes);
		sixtyMinutesView = findViewById(R.id.flash_sixty_minutes);
		closeView = findViewById(R.id.flash_close);
		
		tenMinutesText = (TextView) findViewById(R.id.flash_ten_minutes_txt);
		thirtyMinutesText = (TextView) findViewById(R.id.flash_thirty_minutes_txt);
		sixtyMinutesText = (TextView) findViewById(R.id.flash_sixty_minutes_txt);
		closeText = (TextView) findViewById(R.id.flash_close_txt);
		
		tenMinutesImage = (ImageView) findViewById(R.id.flash_ten_minutes_image);
		thirtyMinutesImage = (ImageView) findViewById(R.id.flash_thirty_minutes_image);
		sixtyMinutesImage = (ImageView) findViewById(R.id.flash_sixty_minutes_image);
		closeImage = (ImageView) findViewById(R.id.flash_close_image);

	}
	
	public void setTimeListener(ElapsedListener timeListener) {
		this.timeListener = timeListener;
	}

	@Override
	protected void bindData() {
		loadingDialog = new ProgressDialog(getContext(), R.string.device_connecting);
		// Dismissing the loading dialog, including through cancel, drops a pending 250 timeout.
		loadingDialog.setOnDismissListener(new FlashTimeDismissListener(this));
		lightController = new CommandSender(handler);
		normalColor = ResourcesLibrary.getColor(appContext, R.color.main_ui_title_color);
		selectedColor = ResourcesLibrary.getColor(appContext, R.color.bg_color_green);
		// Whole minutes by integer division: 1800000 ms gives 30 and marks thirty minutes, while 0
		// or any other count, such as 15, marks close.
		int minute = (int) (duration / 1000 / 60);
		switch (minute) {
		case 10:
			updateTimeSelection(tenMinutesView);
			break;
		case 30:
			updateTimeSelection(thirtyMinutesView);
			break;
		case 60:
			updateTimeSelection(sixtyMinutesView);
			break;
		default:
			updateTimeSelection(closeView);
			break;
		}
	}

	@Override
	protected void setupListeners() {
		tenMinutesView.setOnClickListener(this);
		thirtyMinutesView.setOnClickListener(this);
		sixtyMinutesView.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		updateTimeSelection(v);
		int minute = 0;
		// State sent to the device: 1 keeps the light on for the chosen time, and 0 is for the
		// close option, which also leaves minute at 0.
		int switcher = 1;
		switch (v.getId()) {
		case R.id.flash_ten_minutes:
			minute = 10;
			break;
		case R.id.flash_thirty_minutes:
			minute = 30;
			break;
		case R.id.flash_sixty_minutes:
			minute = 60;
			break;
		case R.id.flash_close:
			switcher = 0;
			break;
		}
		// For 60 minutes this is 3600000 ms, well inside int range; close yields 0.
		duration = minute * 60 * 1000;
		loadingDialog.show();
		// The request goes out one second later through FlashTimeStartRunnable, posted on a view,
		// which reads duration when it runs.
		tenMinutesView.postDelayed(new FlashTimeStartRunnable(this, switcher), 1000);
	}

}
