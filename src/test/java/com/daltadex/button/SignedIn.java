package com.daltadex.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.firstrun.EmailLoginActivity;
import com.daltadex.button.model.DogManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test start for the jobs of a signed-in user: logs in through the email login screen against
 * the stand-in server and opens the home screen the login starts; taps what a user sees.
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
		EmailLoginActivity login = logIn(email, password);
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in next[0] once seen. Later
		// rounds then only wait for the dogs to load. The array lets the lambda assign it.
		idleUntil(() -> (next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null)
				&& !DogManager.getInstance().loadDogs().isEmpty(), 10000);
		assertNotNull("the login opened no screen", next[0]);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// Runs what the home screen posted during setup before the screen is handed to the test.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Types the e-mail and password on a new e-mail login screen and taps login; returns the screen. */
	public static EmailLoginActivity logIn(String email, String password) {
		return logIn(Robolectric.buildActivity(EmailLoginActivity.class).setup().get(), email, password);
	}

	/** Types the e-mail and password on the e-mail login screen and taps login; returns the screen. */
	public static EmailLoginActivity logIn(EmailLoginActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.ed_email)).setText(email);
		((EditText) login.findViewById(R.id.ed_password)).setText(password);
		tap(login, R.string.email_login);
		return login;
	}

	/** Starts a fresh phone, signs in as lin@app.example and opens the Me page until the view shows. */
	public static MainActivity mePage(int viewId) {
		FreshPhone.start();
		MainActivity main = home("lin@app.example", "walkies1");
		main.findViewById(R.id.tv_guid4).performClick();
		// The Me page's views appear only after the click is handled, so this waits up to 2 s for
		// viewId.
		idleUntil(() -> main.findViewById(viewId) != null, 2000);
		return main;
	}

	/**
	 * Idles the main looper in small steps until done holds or the time is up; returns whether
	 * it held.
	 */
	public static boolean idleUntil(BooleanSupplier done, long millis) {
		// The deadline is wall-clock time. Each round advances the main looper 50 ms and sleeps 10
		// ms, so work on other threads, such as server calls, can finish.
		long deadline = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set for the caller and reports the condition as not
				// met.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the activity that the given one started last (waiting up to 10 s for it), checking
	 * that it is of the given type.
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// peek leaves the intent in place, so the get below still returns it.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	public static void tap(Activity activity, int textId) {
		tap(activity, activity.getString(textId));
	}

	/** Clicks the shown button with the text, else the row that holds the text, as a finger would. */
	public static void tap(Activity activity, String text) {
		View root = activity.getWindow().getDecorView();
		// The first pass takes only a shown TextView with a click listener. The second takes any
		// shown TextView with that text and climbs to its nearest clickable ancestor.
		View view = findText(root, text, true);
		if (view == null) {
			view = findText(root, text, false);
			while (view != null && !view.hasOnClickListeners()) {
				view = view.getParent() instanceof View ? (View) view.getParent() : null;
			}
		}
		assertNotNull("nothing to tap shows " + text, view);
		view.performClick();
	}

	private static View findText(View view, String text, boolean clickable) {
		// Depth-first in child order; the first match wins, so a duplicate text deeper or later is
		// never reached.
		if (view instanceof TextView && view.isShown() && (!clickable || view.hasOnClickListeners())
				&& text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text, clickable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
