package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Binding by Bluetooth from the bind hint screen: the search screen finds the stand-in collar,
 * binds it, saves it for the dog and hands its id back with 123.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBindTest {

	@Test
	public void searchBindsAndSavesTheCollar() {
		SignedIn.home("lin@app.example", "walkies1");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		StandInCollar collar = DeviceSteps.collarInRange();
		BindHintActivity hint = DeviceSteps.openBindHint(dogId);

		SignedIn.tap(hint, R.string.bind_hint_start);
		IntentForResult search = DeviceSteps.startedFor(hint, BindActivity.class);
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, search.intent).setup().get();
		collar.advertise();
		// Polls up to the 15000 limit while the search, bind and save run.
		SignedIn.idleUntil(bind::isFinishing, 15000);

		assertEquals(123, shadowOf(bind).getResultCode());
		Intent result = shadowOf(bind).getResultIntent();
		DeviceModel device = DeviceManager.getInstance().findById(result.getLongExtra("device_id", 0));
		assertEquals(StandInCollar.ADDRESS, device.getBtAddress());
		assertEquals("1.5", device.getFirmwareVersion());
		assertEquals(dogId, device.getDogId());
		assertEquals(collar.bindKey, device.getAuthenKey());
		// Robolectric does not deliver results between activities by itself, so the hint screen
		// receives the search screen's result here.
		shadowOf(hint).receiveResult(search.intent, 123, result);
		assertTrue(hint.isFinishing());
		assertEquals(device.getId(), shadowOf(hint).getResultIntent().getLongExtra("device_id", 0));
	}
}
