package com.daltadex.button.firstrun;

import static com.daltadex.button.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltadex.button.FreshPhone;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The WeChat login: the button waits for the WeChat config (wxUrl), opens WXEntryActivity with
 * "wx_login", WeChat (the stand-in) grants the sign-in and answers the entry screen, whose code
 * logs in at wxLoginUrl; a new account goes on to the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

	@Test
	public void weChatLoginOpensTheFirstRun() {
		FreshPhone.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent entry = null;
		// the config asked at the start may have missed the server: the button then re-enables
		// after its retry tip, and the user taps again
		for (int tap = 0; tap < 2 && entry == null; tap++) {
			login.findViewById(R.id.wx_login).performClick();
			// The wait ends on whichever comes first: the entry screen starting or the button
			// re-enabling for another tap.
			idleUntil(() -> isEntry(shadowOf(login).peekNextStartedActivity()) || login.wxLoginButton.isEnabled(), 10000);
			if (isEntry(shadowOf(login).peekNextStartedActivity())) {
				entry = shadowOf(login).getNextStartedActivity();
			}
		}
		// The null check comes first, so a login that never reached the entry screen fails the
		// assertion rather than throwing.
		assertTrue(entry != null && entry.getBooleanExtra("wx_login", false));

		WXEntryActivity asking = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
		assertTrue(asking.isFinishing());
		Intent answer = shadowOf(asking.getApplication()).getNextStartedActivity();
		assertTrue(isEntry(answer));
		WXEntryActivity answered = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		// Waits for the screen the code login opens, skipping further entry screens.
		assertTrue(idleUntil(() -> shadowOf(answered).peekNextStartedActivity() != null
				&& !isEntry(shadowOf(answered).peekNextStartedActivity()), 10000));

		Intent next = shadowOf(answered).getNextStartedActivity();
		assertEquals(GenderActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("first_login", false));
		assertTrue(answered.isFinishing());
		LoginManager manager = LoginManager.getInstance();
		assertTrue(manager.isLoggedIn());
		assertTrue(manager.isWeChatLogin());
	}

	/**
	 * Null-safe: an intent without a component never counts as the entry screen.
	 */
	private static boolean isEntry(Intent intent) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(WXEntryActivity.class.getName());
	}
}
