/*
 * Drives the About screen against the StandInServer: openAbout signs in, opens the Me page and
 * follows its last row, and each test goes on from there through SignedIn's helpers. The password
 * test changes the shared account's password on a server that serves the whole JVM, so it sets the
 * password back in a finally block and later logins with walkies1 still work.
 */
package com.daltadex.button.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.firstrun.EmailLoginActivity;
import com.daltadex.button.info.EditPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The About screen, opened from the last row of the Me page: feedback and the password (the
 * update, which needs a newer app on the server, in AppUpdateTest; the logout in LogoutTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/** Signs in as lin@app.example and opens the About screen from the Me page. */
	public static AboutActivity openAbout() {
		// mePage returns only once the last row exists, so the click below finds it.
		MainActivity main = SignedIn.mePage(R.id.lay_me_other);
		main.findViewById(R.id.lay_me_other).performClick();
		AboutActivity about = SignedIn.follow(main, AboutActivity.class);
		// The condition never holds, so this just runs the looper for about 300 ms to let the new
		// screen's startup work finish; the false result is ignored.
		SignedIn.idleUntil(() -> false, 300);
		return about;
	}

	@Test
	public void feedbackSent() {
		AboutActivity about = openAbout();
		SignedIn.tap(about, R.string.me_feedback);
		FeedbackActivity feedback = SignedIn.follow(about, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_email)).setText("lin@app.example");
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("The light could be brighter.");
		feedback.findViewById(R.id.feedback).performClick();

		// The feedback screen finishing is the sign that the send went through, and the latest
		// toast must then carry the success text.
		assertTrue("the server took the feedback", SignedIn.idleUntil(feedback::isFinishing, 10000));
		assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turningThePhoneKeepsTheAboutScreen() {
		openAbout();
		// A fresh About screen, not the followed one, is built and recreated as a turn of the
		// phone would; its version line must still end with 1.0.
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		about.recreate();

		TextView version = about.get().findViewById(R.id.setting_about_app);
		assertTrue(version.getText().toString().endsWith(" 1.0"));
	}

	@Test
	public void passwordChangedAndRefusedWithWrongOne() {
		AboutActivity about = openAbout();
		SignedIn.tap(about, R.string.me_edit_password);
		EditPasswordActivity edit = SignedIn.follow(about, EditPasswordActivity.class);

		changePassword(edit, "wrong-old", "leashes2");
		// A wrong old password must bring the refusal toast and leave the screen open for another
		// try.
		assertTrue(SignedIn.idleUntil(() -> edit.getString(R.string.email_edit_refused).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(edit.isFinishing());

		changePassword(edit, "walkies1", "leashes2");
		assertTrue("the server took the new password", SignedIn.idleUntil(edit::isFinishing, 10000));
		assertEquals(edit.getString(R.string.email_edit_success), ShadowToast.getTextOfLatestToast());
		try {
			// Within its 3 s wait the old password opens no screen, while the new one opens the
			// home screen.
			assertNull(logIn("walkies1"));
			assertEquals(MainActivity.class.getName(), logIn("leashes2").getComponent().getClassName());
		} finally {
			// Changes the password back on a new edit screen; the count above three keeps the
			// success toast of the earlier change from ending this wait.
			changePassword(Robolectric.buildActivity(EditPasswordActivity.class).setup().get(), "leashes2", "walkies1");
			SignedIn.idleUntil(() -> edit.getString(R.string.email_edit_success).equals(ShadowToast.getTextOfLatestToast())
					&& ShadowToast.shownToastCount() > 3, 10000);
		}
	}

	private static void changePassword(EditPasswordActivity edit, String oldPwd, String newPwd) {
		((EditText) edit.findViewById(R.id.ed_old_pwd)).setText(oldPwd);
		((EditText) edit.findViewById(R.id.ed_new_pwd)).setText(newPwd);
		SignedIn.tap(edit, R.string.ok);
	}

	/** Logs in again through the e-mail login; answers the screen it opened, or null. */
	private static Intent logIn(String password) {
		EmailLoginActivity login = SignedIn.logIn("lin@app.example", password);
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in the array; a null after 3 s
		// means the login opened nothing.
		SignedIn.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 3000);
		return next[0];
	}

}
