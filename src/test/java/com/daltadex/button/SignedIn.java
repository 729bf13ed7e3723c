package com.daltadex.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daltadex.button.firstrun.EmailLoginActivity;
import com.daltadex.button.model.DogManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test start for the jobs of a signed-in user: logs in through the email login screen against
 * the stand-in server and opens the home screen the login starts.
 */
public final class SignedIn {

	private SignedIn() {
	}

	/**
	 * Logs in as the user types it, waits until the account's dogs are stored and returns the
	 * home screen the login opened.
	 */
	public static MainActivity home(String email, String password) {
		StandInServer.start();
		EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ed_email)).setText(email);
		((EditText) login.findViewById(R.id.ed_password)).setText(password);
		login.onLoginClick(null);
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null)
				&& !DogManager.getInstance().loadDogs().isEmpty(), 10000);
		assertNotNull("the login opened no screen", next[0]);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Idles the main looper in small steps until done holds or the time is up; returns whether
	 * it held.
	 */
	public static boolean idleUntil(BooleanSupplier done, long millis) {
		long deadline = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the activity that the given one started last, checking that it is of the given type.
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
