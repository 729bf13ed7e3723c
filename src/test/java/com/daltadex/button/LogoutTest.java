/*
 * Robolectric tests of leaving the account. One taps logout on the about screen, the other signs
 * in and delivers a "logout" push broadcast. Both wait through nextLogin for the app to start
 * LoginActivity. They check the flag_repeatLogin extra, false after the tap and true after the
 * push, and that LoginManager no longer reports a login. Then they build the login screen from
 * that intent.
 */
package com.daltadex.button;

import static com.daltadex.button.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.daltadex.button.about.AboutTest;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the account: the logout of the about screen (Me page, "other"), and a "logout" push
 * (the account logged in elsewhere), each back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logoutFromAboutReturnsToLogin() {
		SignedIn.tap(AboutTest.openAbout(), R.string.me_logout);

		Intent login = nextLogin();
		// The default of true makes this fail both when the extra is missing and when it is true.
		assertFalse(login.getBooleanExtra("flag_repeatLogin", true));
		assertFalse(LoginManager.getInstance().isLoggedIn());
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mi_login).getVisibility());
	}

	@Test
	public void logoutPushReturnsToLoginWithTheNotice() {
		FreshPhone.start();
		SignedIn.home("lin@app.example", "walkies1");
		Application app = RuntimeEnvironment.getApplication();
		// setPackage makes the broadcast explicit to the app's own package; the message is built
		// from "logout".
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra("key_message", new MiPushMessage("logout", "", "", 1)));

		Intent login = nextLogin();
		// The default of false here means the extra must be present and true.
		assertTrue(login.getBooleanExtra("flag_repeatLogin", false));
		assertFalse(LoginManager.getInstance().isLoggedIn());
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		// A never-true condition makes idleUntil wait out its whole limit of 100, giving the login
		// screen time to show its notice dialog.
		idleUntil(() -> false, 100);
		assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for the app to start the login screen and returns its intent. */
	private static Intent nextLogin() {
		Application app = RuntimeEnvironment.getApplication();
		// peek leaves the intent queued so getNextStartedActivity below can take it; waits up to
		// 6000 for the next started activity to be LoginActivity.
		assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
				&& LoginActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()), 6000));
		return shadowOf(app).getNextStartedActivity();
	}

}
