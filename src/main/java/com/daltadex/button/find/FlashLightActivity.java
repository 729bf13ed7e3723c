package com.daltadex.button.find;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.EventCenter;
import com.daltadex.button.R;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.button.widget.ProgressDialog;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * Flash light page: switches the collar's light on for a time (FlashTimeDialog) or off, and sets
 * its colour (FlashColorDialog, which answers with event 8), both by command 14. The collar shows
 * in the light colour and the title counts down the time the light has left.
 */
public class FlashLightActivity extends DaltadexActivity {

	DeviceModel device;
	/**
	 * This is declared above deviceConnector because field initializers run in order; the sender
	 * gets this handler instead of null.
	 */
	Handler handler = new FlashLightHandler(this);
	/**
	 * Runs the delayed colour command on the main thread.
	 */
	Handler uiHandler = new Handler();
	CommandSender deviceConnector = new CommandSender(handler);
	ProgressDialog connectingDialog;
	/**
	 * The light colour: 0 green, 1 red, 2 blue.
	 */
	int lightColor;
	/**
	 * Never null: a thread that was not started yet stands in until the first countdown.
	 */
	FlashLightCountdownThread lightThread = new FlashLightCountdownThread(this);

	ImageView deviceImage;
	ImageView colorIcon;
	TextView timeSubTitle;
	private View statusBarPadding;
	private View homeBack;
	private View colorLayout;
	private View timeLayout;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_flashlight);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		homeBack = findViewById(R.id.home_back);
		deviceImage = (ImageView) findViewById(R.id.flash_device_image);
		colorIcon = (ImageView) findViewById(R.id.flash_color_icon);
		colorLayout = findViewById(R.id.flash_color_layout);
		timeLayout = findViewById(R.id.flash_time_layout);
		timeSubTitle = (TextView) findViewById(R.id.flash_time_subtitle);
	}

	/**
	 * Without a bound collar there is nothing to switch: a toast, and the page closes.
	 */
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		device = DeviceManager.getInstance().getCurrentDevice();
		if (device == null) {
			ToastHelper.getInstance().show("设备未绑定", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		connectingDialog = new ProgressDialog(this, R.string.device_connecting);
		lightColor = device.getLightColor();
		// arg1 carries the stored colour (0 green, 1 red, 2 blue), so the page shows it at once.
		handler.obtainMessage(221, lightColor, 0).sendToTarget();
		// Event 8 is the colour dialog's answer. It is registered only once a collar is known.
		EventCenter.registerHandler(8, handler);
		// A light that is still on resumes its countdown. Otherwise the title says the light is
		// off.
		if (DeviceManager.getInstance().getLightRemainingSeconds(device) > 0) {
			// A thread can be started only once, so any later countdown needs a new
			// FlashLightCountdownThread in lightThread.
			lightThread.start();
		} else {
			timeSubTitle.setText(R.string.flash_close);
		}
	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(new FlashLightCloseClickListener(this));
		colorLayout.setOnClickListener(new FlashLightColorClickListener(this));
		timeLayout.setOnClickListener(new FlashLightTimeClickListener(this));
	}

	/**
	 * This also runs after initData closed the page without a collar, so nothing here may rely on
	 * device or connectingDialog.
	 */
	@Override
	protected void onDestroy() {
		lightThread.stopCountdown();
		// Drops pending messages and the delayed colour command, so none of them reaches the page
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
		deviceConnector.cancel();
		super.onDestroy();
	}
}
