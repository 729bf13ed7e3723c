/*
 * Opens the device page for the bound collar and waits until a battery read time is recorded on
 * the device row. Tapping the unbind label starts the unbind screen for a result; the test builds
 * it, confirms its bar and waits for it to finish with 1. It then checks that the device row and
 * the current device are gone and the newest GATT connection is closed, and feeds result 1 back to
 * the device page, which must finish.
 */
package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/**
 * Unbinding from the device page: the confirm bar of the unbind screen drops the collar from the
 * user's devices, closes the Bluetooth link and closes the device page.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbindTest {

	@Test
	public void confirmedUnbindDropsTheCollar() {
		StandInCollar collar = BoundCollar.signInAndBind();
		final long deviceId = DeviceManager.getInstance().getCurrentDevice().getId();
		DeviceActivity page = DeviceSteps.openDevicePage(deviceId);
		SignedIn.idleUntil(() -> DeviceManager.getInstance().findById(deviceId).getLastReadBatteryTime() > 0, 10000);

		SignedIn.tap(page, R.string.device_unbind_label);
		IntentForResult confirmScreen = DeviceSteps.startedFor(page, UnbindActivity.class);
		UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, confirmScreen.intent).setup().get();
		DeviceSteps.confirm(unbind);
		// Waits up to the 5000 limit for the unbind screen to finish after the confirm.
		SignedIn.idleUntil(unbind::isFinishing, 5000);

		assertEquals(1, shadowOf(unbind).getResultCode());
		assertNull(DeviceManager.getInstance().findById(deviceId));
		assertNull(DeviceManager.getInstance().getCurrentDevice());
		List<BluetoothGatt> links = shadowOf(collar.device).getBluetoothGatts();
		assertTrue(shadowOf(links.get(links.size() - 1)).isClosed());
		shadowOf(page).receiveResult(confirmScreen.intent, 1, null);
		assertTrue(page.isFinishing());
	}
}
