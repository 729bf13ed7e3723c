package com.daltadex.button.device;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.stubs.device.StandInCollar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps the collar screen tests share: the stand-in collar in range, a collar already bound to
 * the signed-in user's current dog, tapping what a user sees, and opening the device page.
 */
final class DeviceSteps {

	private DeviceSteps() {
	}

	/** Turns Bluetooth on and puts the stand-in collar in range. */
	static StandInCollar collarInRange() {
		Context context = RuntimeEnvironment.getApplication();
		StandInCollar collar = new StandInCollar(context);
		BluetoothManager.getInstance(context).init(context);
		return collar;
	}

	/**
	 * The stand-in collar, bound earlier to the current dog with the given firmware: the device
	 * row the bind screen saves.
	 */
	static DeviceModel boundCollar(String firmware) {
		DeviceModel device = new DeviceModel();
		device.setAuthenKey("K7f3a9Q2");
		device.setBtAddress(StandInCollar.ADDRESS);
		device.setFirmwareVersion(firmware);
		device.setMasterUid(LoginManager.getInstance().getUserIdString());
		device.setDogId(LoginManager.getInstance().getCurrentDogId());
		device.setStatus(0);
		DeviceManager.getInstance().save(device);
		return DeviceManager.getInstance().getCurrentDevice();
	}

	/** Opens the device page as the dog's settings and the me page do. */
	static DeviceActivity openDevicePage(long deviceId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
		intent.putExtra("device_id", deviceId);
		return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
	}

	/** Taps the confirm (left) button of the dim panel bar shown on the activity. */
	static void confirm(Activity activity) {
		DimPanelBottomBar bar = find(activity.getWindow().getDecorView(), DimPanelBottomBar.class);
		assertNotNull("no confirm bar shown", bar);
		bar.getChildAt(0).performClick();
	}

	static void tap(Activity activity, int textId) {
		tap(activity, activity.getString(textId));
	}

	/** Clicks the shown, clickable view with the text, as a finger on it would. */
	static void tap(Activity activity, String text) {
		View view = findText(activity.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, view);
		view.performClick();
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && view.hasOnClickListeners() && view.isShown()
				&& text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
