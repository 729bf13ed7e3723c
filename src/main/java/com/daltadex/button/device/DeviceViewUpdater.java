/*
 * A Runnable that restyles the DeviceActivity screen for a connected or disconnected device by
 * writing the activity's views directly, so it has to run on the UI thread. In the connected state
 * it enables the firmware row, shows the version and about rows, and turns the content and top
 * views green. In the disconnected state it disables and greys both rows, hides the switch and
 * version, and shows the power error tip.
 */
package com.daltadex.button.device;

import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.widget.ExtendableTopRelativeLayout;
import com.daltadex.library.utils.ResourcesLibrary;

class DeviceViewUpdater implements Runnable {
	
	final DeviceActivity activity;
	private final boolean connected;
	
	DeviceViewUpdater(DeviceActivity activity, boolean connected)
	{
		this.activity = activity;
		this.connected = connected;						
	}

	@Override
	public void run() {
		if(connected) {
			int mainUiTitleColor = ResourcesLibrary.getColor(activity.appContext, R.color.main_ui_title_color);
			// The authentication row is re-enabled only when the device is not already
			// network-authenticated; the disconnected branch disables it whatever that state is.
			if (!activity.device.isNetworkAuthenBind()) {
				activity.networkAuthenRow.setClickable(true);
				activity.authenTitleText.setTextColor(mainUiTitleColor);
				activity.authenCodeText.setTextColor(mainUiTitleColor);
				activity.authenSwitch.setVisibility(View.VISIBLE);
			}
			activity.logoImage.setImageResource(R.drawable.image_device_logo);
			activity.errorLogo.setVisibility(View.INVISIBLE);

			activity.firmwareRow.setClickable(true);
			activity.firmwareVersionText.setTextColor(mainUiTitleColor);
			activity.deviceVersionText.setVisibility(View.VISIBLE);

			// Both branches set the content and top backgrounds, so the colour always follows the
			// latest state passed in.
			activity.contentLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_color_green));

			activity.aboutTrackerRow.setVisibility(View.VISIBLE);

			activity.powerTipText.setVisibility(View.INVISIBLE);
			((ExtendableTopRelativeLayout)activity.topView).setBackgroundColor(activity.getResources().getColor(R.color.bg_color_green));
		} else {
			int value = ResourcesLibrary.getColor(activity.appContext, R.color.main_ui_content_color);
			activity.networkAuthenRow.setClickable(false);
			activity.authenTitleText.setTextColor(value);
			activity.authenCodeText.setTextColor(value);
			activity.authenSwitch.setVisibility(View.INVISIBLE);

			activity.logoImage.setImageResource(R.drawable.image_device_err_logo01);
			activity.errorLogo.setVisibility(View.VISIBLE);

			activity.firmwareRow.setClickable(false);
			activity.firmwareVersionText.setTextColor(value);
			activity.deviceVersionText.setVisibility(View.INVISIBLE);
			
			activity.contentLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_color_grey));
			((ExtendableTopRelativeLayout)activity.topView).setBackgroundColor(activity.getResources().getColor(R.color.bg_color_grey));

			activity.aboutTrackerRow.setVisibility(View.INVISIBLE);

			activity.powerTipText.setVisibility(View.VISIBLE);
			// The tip text is set only here; the connected branch just hides the view.
			activity.powerTipText.setText(R.string.device_get_power_error);
		}
	}
}
