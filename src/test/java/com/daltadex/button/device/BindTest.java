package com.daltadex.button.device;

import static com.daltadex.button.device.DeviceSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Binding a collar from the bind hint screen: by Bluetooth with the stand-in collar, by an auth
 * code another account shared, and the error screen's retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

	@Test
	public void bindByBluetooth() {
		SignedIn.home("lin@app.example", "walkies1");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		StandInCollar collar = DeviceSteps.collarInRange();
		System.out.println("DBG logged " + LoginManager.getInstance().isLoggedIn() + " dog " + dogId);
		BindHintActivity hint = openBindHint(dogId);
		System.out.println("DBG finishing " + hint.isFinishing());

		tap(hint, R.string.bind_hint_start);
		IntentForResult search = shadowOf(hint).getNextStartedActivityForResult();
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, search.intent).setup().get();
		collar.advertise();
		SignedIn.idleUntil(bind::isFinishing, 15000);

		assertEquals(123, shadowOf(bind).getResultCode());
		Intent result = shadowOf(bind).getResultIntent();
		DeviceModel device = DeviceManager.getInstance().findById(result.getLongExtra("device_id", 0));
		assertEquals(StandInCollar.ADDRESS, device.getBtAddress());
		assertEquals("1.5", device.getFirmwareVersion());
		assertEquals(dogId, device.getDogId());
		assertEquals(collar.bindKey, device.getAuthenKey());
		shadowOf(hint).receiveResult(search.intent, 123, result);
		assertTrue(hint.isFinishing());
		assertEquals(device.getId(), shadowOf(hint).getResultIntent().getLongExtra("device_id", 0));
	}

	@Test
	public void bindByFamilyAuthCode() {
		// chen shares the collar on its device page: the share switch asks the server for a code
		SignedIn.home("chen@app.example", "fetchball");
		DeviceSteps.collarInRange();
		final long sharedId = DeviceSteps.boundCollar("1.2").getId();
		DeviceActivity page = DeviceSteps.openDevicePage(sharedId);
		page.authenSwitch.performClick();
		SignedIn.idleUntil(() -> false, 200);
		DeviceSteps.confirm(page);
		SignedIn.idleUntil(() -> DeviceManager.getInstance().findById(sharedId).getNetworkAuthCode() != null, 10000);
		DeviceModel shared = DeviceManager.getInstance().findById(sharedId);
		String code = shared.getNetworkAuthCode();
		assertEquals(6, code.length());
		LoginManager.getInstance().logout(false);

		// lin types the code on the bind hint screen
		SignedIn.home("lin@app.example", "walkies1");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		BindHintActivity hint = openBindHint(dogId);
		tap(hint, R.string.bind_hint_network);
		SignedIn.idleUntil(() -> false, 200);
		for (char digit : code.toCharArray()) {
			tap(hint, String.valueOf(digit));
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

	@Test
	public void errorScreenRetriesTheSearch() {
		SignedIn.home("lin@app.example", "walkies1");
		long dogId = LoginManager.getInstance().getCurrentDogId();
		StandInCollar collar = DeviceSteps.collarInRange();
		System.out.println("DBG logged " + LoginManager.getInstance().isLoggedIn() + " dog " + dogId + " " + LoginManager.getLoginPrefs(RuntimeEnvironment.getApplication()).getAll() + " stale " + (com.daltadex.button.MainApplication.getAppContext() == RuntimeEnvironment.getApplication()));
		BindHintActivity hint = openBindHint(dogId);
		System.out.println("DBG finishing " + hint.isFinishing());
		tap(hint, R.string.bind_hint_start);
		BindActivity bind = Robolectric.buildActivity(BindActivity.class,
				shadowOf(hint).getNextStartedActivityForResult().intent).setup().get();
		// the collar does not answer the first search, which ends in the error screen
		SignedIn.idleUntil(() -> shadowOf(bind).peekNextStartedActivityForResult() != null, 15000);
		IntentForResult err = shadowOf(bind).getNextStartedActivityForResult();
		assertEquals(BindErrActivity.class.getName(), err.intent.getComponent().getClassName());
		BindErrActivity errScreen = Robolectric.buildActivity(BindErrActivity.class, err.intent).setup().get();
		assertEquals(errScreen.getString(R.string.bind_err_no_device),
				((TextView) errScreen.findViewById(R.id.search_devices_subtitle)).getText().toString());

		tap(errScreen, R.string.bind_err_retry);
		assertEquals(125, shadowOf(errScreen).getResultCode());
		shadowOf(bind).receiveResult(err.intent, 125, shadowOf(errScreen).getResultIntent());
		collar.advertise();
		SignedIn.idleUntil(bind::isFinishing, 15000);

		assertEquals(123, shadowOf(bind).getResultCode());
		assertEquals(dogId, shadowOf(bind).getResultIntent().getLongExtra("dog_id", 0));
		assertTrue(collar.bound);
	}

	private static BindHintActivity openBindHint(long dogId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindHintActivity.class);
		intent.putExtra("dog_id", dogId);
		return Robolectric.buildActivity(BindHintActivity.class, intent).setup().get();
	}
}
