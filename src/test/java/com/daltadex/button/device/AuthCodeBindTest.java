/*
 * Runs two accounts in turn against one collar: the owner turns sharing on, waits for the issued
 * code to be stored on the device row and logs out; the second account then enters that code digit
 * by digit. The bind hint screen must finish with 123 and a device id whose row matches the shared
 * collar by address, bind key and code and belongs to the second account's dog.
 */
package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding by a family auth code: lin shares the collar from its device page (the share switch
 * asks the server for a code), and chen types that code on the bind hint screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCodeBindTest {

	@Test
	public void sharedCodeBindsTheCollarForAnotherAccount() {
		BoundCollar.signInAndBind();
		final long sharedId = DeviceManager.getInstance().getCurrentDevice().getId();
		DeviceActivity page = DeviceSteps.openDevicePage(sharedId);
		page.authenSwitch.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DeviceSteps.confirm(page);
		// Polls, up to the 10000 limit, until the code appears on the stored row after the
		// confirm.
		SignedIn.idleUntil(() -> DeviceManager.getInstance().findById(sharedId).getNetworkAuthCode() != null, 10000);
		DeviceModel shared = DeviceManager.getInstance().findById(sharedId);
		String code = shared.getNetworkAuthCode();
		// The issued code has six characters, and the share page's text ends with it.
		assertEquals(6, code.length());
		assertTrue(page.authenCodeText.getText().toString().endsWith(code));
		LoginManager.getInstance().logout(false);

		SignedIn.home("chen@app.example", "fetchball");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		BindHintActivity hint = DeviceSteps.openBindHint(dogId);
		// Chooses the network bind path; idling lets the code entry appear before any digit is
		// tapped.
		SignedIn.tap(hint, R.string.bind_hint_network);
		shadowOf(Looper.getMainLooper()).idle();
		// Each digit is tapped as a separate view labelled with that digit.
		for (char digit : code.toCharArray()) {
			SignedIn.tap(hint, String.valueOf(digit));
		}
		SignedIn.idleUntil(hint::isFinishing, 10000);

		assertEquals(123, shadowOf(hint).getResultCode());
		DeviceModel device = DeviceManager.getInstance().findById(
				shadowOf(hint).getResultIntent().getLongExtra("device_id", 0));
		assertEquals(shared.getBtAddress(), device.getBtAddress());
		assertEquals(shared.getAuthenKey(), device.getAuthenKey());
		assertEquals(code, device.getNetworkAuthCode());
		assertTrue(device.isNetworkAuthenBind());
		assertEquals(dogId, device.getDogId());
	}
}
