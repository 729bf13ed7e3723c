/*
 * A screen that flashes the stored firmware image onto a device over Bluetooth. initData picks the
 * device from the intent's device_id, or from the current dog when that id is 0. It shows "no
 * update" unless DeviceImageFiles reports the type 3 image changed against the device's version;
 * in that case it connects through FirmwareUpdater. FwUpgradeBtListener and FwUpgradeHandler turn
 * Bluetooth events into handler messages. A connection leads to showVersionInfo(true), which
 * streams the image; progress redraws the radar chart, and the run ends in onUpgradeSuccess or
 * showError. retryCount limits reconnects after Bluetooth is enabled.
 */
package com.daltadex.button.device;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.bt.BluetoothStateListener;
import com.daltadex.button.bt.FirmwareUpdater;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.widget.LinePieChartView;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.PowerLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.io.InputStream;

public class FwUpgradeActivity extends DaltadexActivity {

	private View statusBarPadding;
	LinePieChartView radarChart;
	ObjectAnimator radarAnimator;
	TextView titleView;
	private TextView subtitleView;
	private TextView exitView;
	ImageView upgradeIcon;
	
	private FirmwareUpdater bluetoothUpgrader;
	
	private DeviceManager deviceManager;
	private DeviceModel device;
	private String currentVersion;
	private String latestVersion;
	/**
	 * Byte count of the image stream, which FwUpgradeHandler uses to turn bytes sent into a
	 * percentage.
	 */
	float firmwareSize;
	private boolean debugMode;
	/**
	 * Counts the starts made after the user enables Bluetooth; at 5, startUpgrade stops and shows
	 * an error.
	 */
	private int retryCount = 0;

	/**
	 * Passed to FirmwareUpdater.upgrade and fed by FwUpgradeBtListener; FwUpgradeHandler decides
	 * what each code does.
	 */
	Handler handler = new FwUpgradeHandler(this);
	
	BluetoothStateListener btListener = new FwUpgradeBtListener(this);

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_fw_upgrade);
    }

    @Override
    protected void findViews() {
        statusBarPadding = findViewById(R.id.status_bar_padding);
        radarChart = (LinePieChartView) findViewById(R.id.searching_pie_chart);
        titleView = (TextView) findViewById(R.id.check_upgrade_title);
        subtitleView = (TextView) findViewById(R.id.check_upgrade_subtitle);
        exitView = (TextView) findViewById(R.id.check_upgrade_exit);
        upgradeIcon = (ImageView) findViewById(R.id.upgrade_icon);
    }

	@Override
	protected void initData() {
		PowerLibrary.keepScreenOn(getWindow());
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
        exitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		bluetoothUpgrader = new FirmwareUpdater();
		// The updater is reset before first use and again in onDestroy.
		bluetoothUpgrader.reset();

		titleView.setText(R.string.framework_upgrade);

		long deviceId = getIntent().getLongExtra("device_id", 0);
		long dogId = LoginManager.getInstance().getCurrentDogId();
		deviceManager = DeviceManager.getInstance();
		
		// A device_id of 0, the default when the extra is missing, falls back to the current dog's
		// device.
		if (deviceId == 0) {
			device = deviceManager.findByDogId(dogId);
		} else {
			device = deviceManager.findById(deviceId);
		}
		
		currentVersion = device.getFirmwareVersion();
		debugMode = getIntent().getBooleanExtra("debug", false);
		
		if (!DeviceImageFiles.isImageChanged(3, currentVersion)) {
			showVersionInfo(false);
		} else {
			// The target version is taken from the stored image, not from the server reply.
			latestVersion = DeviceImageFiles.getImageVersion(3);
			startUpgrade();
		}
	}

	@Override
	protected void bindListeners() {
	}
	
	/**
	 * Stops the radar and marks failure. Clearing the check time makes the next firmware check
	 * query the server.
	 */
	final void showError(int resId, boolean retry) {
		titleView.setText(resId);
		subtitleView.setText(R.string.upgrade_error_exit_subtitle);
        
        if (radarAnimator != null) {
        	radarAnimator.end();
        }
        
        if (radarChart != null) {
        	radarChart.setRadarMode(false);
            radarChart.setRadarRadian(0);
        }
	    
	    upgradeIcon.setBackgroundResource(R.drawable.wrong_mark);
	    FirmwareChecker.resetCheckTime();
	}
	
	final void showVersionInfo(boolean hasUpdate) {
		String labelCurrent = ResourcesLibrary.getString(this, R.string.current_version);
		String labelLast = ResourcesLibrary.getString(this, R.string.last_version);
		
		if (hasUpdate) {
			titleView.setText(R.string.soft_update_title);
			subtitleView.setText(labelCurrent + ": " + currentVersion + " "
	        		+ labelLast + ": " + latestVersion);
		    
		    try {
		        InputStream imgStream = DeviceImageFiles.openImage(3);
		        // available() is taken as the whole image size before the stream is handed to the
		        // updater.
		        firmwareSize = imgStream.available();
		        ServerLogger.i("size = " + firmwareSize);
		        bluetoothUpgrader.upgrade(handler, imgStream);
		    } catch (Exception e) {
		    	// Any failure while opening or sending the image is shown as message 2, the
		    	// not-bound error.
		    	handler.sendEmptyMessage(2);
		    }
		} else {
	        if (radarAnimator != null) {
	        	radarAnimator.end();
	        }
	        
	        if (radarChart != null) {
	        	radarChart.setRadarMode(false);
	        }
		    
		    upgradeIcon.setBackgroundResource(R.drawable.ok_mark);
			titleView.setText(R.string.soft_update_no);
	        subtitleView.setText(labelCurrent + ": " + currentVersion);
	        // Stored images are deleted only outside debug mode.
	        if (!debugMode) {
	        	DeviceImageFiles.deleteAllImages();
	        }
		}
	}
	
	/**
	 * Drops every queued code that FwUpgradeHandler acts on except -2, -1, 2001 and 2002, so
	 * queued errors are not shown afterwards.
	 */
	private void removePendingMessages() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(7);
		handler.removeMessages(10);
		handler.removeMessages(8);
		handler.removeMessages(11);
		handler.removeMessages(2003);
		handler.removeMessages(2004);
		handler.removeMessages(111);
		handler.removeMessages(-3);
	}

	private void startUpgrade() {
		// Once the limit is reached, no further connection is tried.
		if (retryCount >= 5) {
			removePendingMessages();
			showError(R.string.device_upgrade_error, false);
		} else {
			startRadarAnimation();
			
			String deviceUuid = device.getBtAddress();
			bluetoothUpgrader.connect(btListener, deviceUuid);
		}
	}
	
	private void startRadarAnimation() {
		if(radarAnimator == null){
	    	// Animates radarRadian to 360 over 4 seconds and repeats forever; the animator is
	    	// built once and then reused.
	    	radarAnimator = ObjectAnimator.ofFloat(radarChart, "radarRadian",
	    			new float[] { 360f });
	        radarAnimator.setDuration(4000L);
	        radarAnimator.setInterpolator(new LinearInterpolator());
	        radarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
	    }
		
	    if (!radarAnimator.isRunning()) {
	    	radarAnimator.start();
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10: request to enable Bluetooth
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				// retryCount rises after each start, so the first retry runs with a count of 0.
				startUpgrade();
				retryCount++;
			} else {
				finish();
			}
		}
	}
	
	final void onUpgradeSuccess() {
        String labelLast = ResourcesLibrary.getString(this, R.string.last_version);
        
        // A radian of 100 fills the chart, because in progress-bar mode FwUpgradeHandler feeds it
        // percentages.
        radarChart.setRadarRadian(100);
        radarAnimator.end();
        
        upgradeIcon.setBackgroundResource(R.drawable.ok_mark);
        titleView.setText(R.string.device_upgrade_success);
        subtitleView.setText(labelLast + ": " + latestVersion);
        if (!debugMode) {
        	// Outside debug mode the stored device record takes the new version, so later checks
        	// see it as installed.
        	device.setFirmwareVersion(latestVersion);
            deviceManager.update(device);
        }
        // -2 closes the screen
        handler.sendEmptyMessageDelayed(-2, 2000);
        
        TrackPreferences.getInstance().resetAgpsTime();
        
        if (!debugMode) {
        	DeviceImageFiles.deleteAllImages();
        }
	}

	public void onExitClick(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removePendingMessages();
		if (bluetoothUpgrader != null) {
			bluetoothUpgrader.reset();
		}
		
		// Setting the count to the limit makes any later startUpgrade call show the error instead
		// of reconnecting.
		retryCount = 5;
		if (radarAnimator != null) {
            radarAnimator.end();
        }
		super.onDestroy();
	}

	public void onHomebackClick(View view) {
		finish();
	}
}
