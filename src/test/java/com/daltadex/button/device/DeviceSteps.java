package com.daltadex.button.device;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.stubs.device.StandInCollar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Steps the collar screen tests share: the stand-in collar in range, opening the bind hint
 * and device screens and confirming a dim panel dialog.
 */
final class DeviceSteps {

	private DeviceSteps() {
	}

	/** Turns Bluetooth on and puts the stand-in collar in range. */
	static StandInCollar collarInRange() {
		// The collar is made before init(), so it already exists when the manager starts; it does
		// not advertise until advertise() is called.
		Context context = RuntimeEnvironment.getApplication();
		StandInCollar collar = new StandInCollar(context);
		BluetoothManager.getInstance(context).init(context);
		return collar;
	}

	/** Opens the bind hint screen for the dog, as the tracking page does. */
	static BindHintActivity openBindHint(long dogId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindHintActivity.class);
		intent.putExtra("dog_id", dogId);
		return Robolectric.buildActivity(BindHintActivity.class, intent).setup().get();
	}

	/** Opens the device page as the dog's settings and the me page do. */
	static DeviceActivity openDevicePage(long deviceId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
		intent.putExtra("device_id", deviceId);
		return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
	}

	/**
	 * The screen started for a result most recently (Robolectric hands the newest first), taken
	 * off the list; null unless it is of the given type.
	 */
	static IntentForResult startedFor(Activity activity, Class<? extends Activity> type) {
		IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		// A screen of another type is still taken off the list, so a second call sees the one
		// started before it. getComponent() is null for an implicit intent.
		return next != null && type.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
	}

	/** Taps the confirm (left) button of the dim panel bar shown on the activity. */
	static void confirm(Activity activity) {
		DimPanelBottomBar bar = find(activity.getWindow().getDecorView(), DimPanelBottomBar.class);
		assertNotNull("no confirm bar shown", bar);
		// Child 0 is the confirm button; the bar's button order matters here.
		bar.getChildAt(0).performClick();
	}

	/**
	 * Depth-first search for the first shown view of the type; hidden ones are skipped so a hidden
	 * bar is never clicked.
	 */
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
		// Null when nothing matches; confirm() turns that into an assertion failure.
		return null;
	}
}
