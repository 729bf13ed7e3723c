package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * A search that finds no collar opens the bind error screen; its retry (125) searches again and
 * binds the collar.
 */
@RunWith(RobolectricTestRunner.class)
public class BindRetryTest {

	@Test
	public void retryAfterNoCollarFoundBinds() {
		SignedIn.home("lin@app.example", "walkies1");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		StandInCollar collar = DeviceSteps.collarInRange();
		BindHintActivity hint = DeviceSteps.openBindHint(dogId);
		SignedIn.tap(hint, R.string.bind_hint_start);
		BindActivity bind = Robolectric.buildActivity(BindActivity.class,
				DeviceSteps.startedFor(hint, BindActivity.class).intent).setup().get();
		// One-element array so the lambda below can hand out the error screen's start request;
		// startedFor takes each request it inspects off the list.
		IntentForResult[] err = new IntentForResult[1];
		SignedIn.idleUntil(() -> (err[0] = DeviceSteps.startedFor(bind, BindErrActivity.class)) != null, 15000);
		BindErrActivity errScreen = Robolectric.buildActivity(BindErrActivity.class, err[0].intent).setup().get();
		assertEquals(errScreen.getString(R.string.bind_err_no_device),
				((TextView) errScreen.findViewById(R.id.search_devices_subtitle)).getText().toString());

		SignedIn.tap(errScreen, R.string.bind_err_retry);
		// The retry sets 125 on the error screen; the next line delivers that result to the search
		// screen, since Robolectric does not route it there.
		assertEquals(125, shadowOf(errScreen).getResultCode());
		shadowOf(bind).receiveResult(err[0].intent, 125, shadowOf(errScreen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		collar.advertise();
		SignedIn.idleUntil(bind::isFinishing, 15000);

		assertEquals(123, shadowOf(bind).getResultCode());
		assertEquals(dogId, shadowOf(bind).getResultIntent().getLongExtra("dog_id", 0));
		assertTrue(collar.bound);
	}
}
