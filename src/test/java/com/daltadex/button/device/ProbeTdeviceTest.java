package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProbeTdeviceTest {
	@Test
	public void wrongCode() {
		SignedIn.home("chen@app.example", "fetchball");
		BindHintActivity hint = DeviceSteps.openBindHint(LoginManager.getInstance().getCurrentDogId());
		DeviceSteps.tap(hint, R.string.bind_hint_network);
		shadowOf(Looper.getMainLooper()).idle();
		for (char digit : "999999".toCharArray()) {
			DeviceSteps.tap(hint, String.valueOf(digit));
		}
		SignedIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast() + " finishing " + hint.isFinishing()
				+ " frag " + hint.fragmentManager.findFragmentByTag("progress") + " back " + hint.fragmentManager.getBackStackEntryCount());
		SignedIn.idleUntil(() -> false, 1000);
		System.out.println("PROBE after frag " + hint.fragmentManager.findFragmentByTag("progress") + " back " + hint.fragmentManager.getBackStackEntryCount());
		hint.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("PROBE back finishing " + hint.isFinishing());
		// retry: network bind again
		DeviceSteps.tap(hint, R.string.bind_hint_network);
		shadowOf(Looper.getMainLooper()).idle();
		DeviceSteps.tap(hint, "1");
		System.out.println("PROBE retry ok");
	}
}
