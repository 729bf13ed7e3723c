package com.daltadex.button.firstrun;

import static com.daltadex.button.SignedIn.follow;
import static com.daltadex.button.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.daltadex.button.FreshPhone;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.xiaomi.account.openauth.AuthorizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Xiaomi login of Chinese locales: the OAuth sign-in, LoginManager.loginWithCode, then push
 * registration (register, alias, and for each dog on the phone its topic and notifyParamsUrl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MiLoginTest {

	@Test
	public void miLoginRegistersPushAndTheDogsTopic() {
		FreshPhone.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = miLogin(login);
		// a new Xiaomi account: the first run, and push knows the phone by "<userId>_<end of regId>"
		assertEquals(GenderActivity.class.getName(), next.getComponent().getClassName());
		String userId = LoginManager.getInstance().getUserIdString();
		assertTrue(login.miAlias, login.miAlias.matches(userId + "_\\w{4}"));
		assertTrue(login.regId.endsWith(login.miAlias.substring(userId.length() + 1)));
		assertTrue(com.xiaomi.mipush.sdk.d.b(login).contains(login.miAlias));
		assertEquals(null, login.topic);

		EmailFirstRunTest.firstRun(Robolectric.buildActivity(GenderActivity.class, next).setup().get());
		LoginManager.getInstance().logoutAndRedirect(false);
		assertTrue(com.xiaomi.mipush.sdk.d.b(login).isEmpty());
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		// a later save of the session brings back no session of the account that left
		LoginManager.getInstance().setUserId(Long.parseLong(userId), true);
		assertFalse(LoginManager.getInstance().isLoggedIn());

		// the next login on this phone: home, and the dog's topic is subscribed and reported
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
		next = miLogin(second);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(userId, LoginManager.getInstance().getUserIdString());
		assertTrue(idleUntil(() -> second.topic != null, 5000));
		assertEquals("female", second.topic);
		assertTrue(com.xiaomi.mipush.sdk.d.b(second).contains(second.miAlias));
	}

	/**
	 * Taps the Xiaomi login button, lets the OAuth stand-in grant the sign-in and returns the
	 * screen the login opens.
	 */
	private static Intent miLogin(LoginActivity login) {
		assertEquals(login.getString(R.string.login), ((android.widget.TextView) login.findViewById(R.id.login_btn)).getText());
		login.findViewById(R.id.mi_login).performClick();
		ShadowActivity shadow = shadowOf(login);
		assertTrue(idleUntil(() -> shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult()
				.intent.getComponent().getClassName().equals(AuthorizeActivity.class.getName()), 3000));
		ShadowActivity.IntentForResult auth = shadow.getNextStartedActivityForResult();
		Activity authorize = Robolectric.buildActivity(AuthorizeActivity.class, auth.intent).create().get();
		assertTrue(authorize.isFinishing());
		shadow.receiveResult(auth.intent, shadowOf(authorize).getResultCode(), shadowOf(authorize).getResultIntent());
		assertTrue(idleUntil(() -> shadow.peekNextStartedActivity() != null
				&& !shadow.peekNextStartedActivity().getComponent().getClassName().equals(AuthorizeActivity.class.getName()), 10000));
		Intent next = shadow.getNextStartedActivity();
		assertNotNull(next);
		return next;
	}
}
