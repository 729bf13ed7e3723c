package com.daltadex.button.firstrun;

import static com.daltadex.button.SignedIn.follow;
import static com.daltadex.button.SignedIn.idleUntil;
import static com.daltadex.button.SignedIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.info.DogBreedTable;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The e-mail login outside Chinese locales: a new account goes through the first run (gender,
 * age, breed) to the home screen with its dog; a wrong password is answered with the error.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailFirstRunTest {

	@Test
	public void newAccountGoesThroughFirstRunToHome() {
		EmailLoginActivity email = openEmailLogin();
		// The address carries System.nanoTime(), so it is new on every run; the first_login check
		// below relies on a new account.
		type(email, "pup" + System.nanoTime() + "@app.example", "newpass1");
		GenderActivity gender = follow(email, GenderActivity.class);
		assertTrue(gender.getIntent().getBooleanExtra("first_login", false));

		MainActivity home = firstRun(gender);

		List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
		assertEquals(1, dogs.size());
		DogInfoModel dog = dogs.get(0);
		// A new dog is named after its breed: its name must equal the breed table's name for its
		// category index.
		assertEquals(DogBreedTable.getNameById(Integer.parseInt(dog.getCategoryIndex())), dog.getName());
		// "2" is the female gender tapped in the first run.
		assertEquals("2", dog.getGender());
		// The age wheels are left as they stand, which gives 0 years and 1 month.
		assertEquals("0", dog.getYear());
		assertEquals("1", dog.getMonth());
		// The avatar must have been written to the files dir under the name AvatorStorage builds
		// for this dog; an empty file fails.
		assertTrue(new File(home.getFilesDir(), AvatorStorage.buildFileName(2, dog.getId())).length() > 0);
		assertEquals(1, LoginManager.getInstance().getDogConfigured());
		assertEquals(dog.getId(), LoginManager.getInstance().getCurrentDogId());
		// the dog reaches the account on the server
		assertTrue(idleUntil(() -> DogManager.getInstance().findDogById(dog.getId()).getPetId() > 0, 10000));
	}

	@Test
	public void wrongPasswordIsAnsweredWithTheError() {
		EmailLoginActivity email = openEmailLogin();
		type(email, "lin@app.example", "walkies2");
		assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 10000));
		assertEquals(email.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		// A failed login opens no screen and leaves the user logged out.
		assertEquals(null, shadowOf(email).getNextStartedActivity());
		assertTrue(!LoginManager.getInstance().isLoggedIn());
	}

	/** The launcher outside Chinese locales: its first button opens the e-mail login. */
	private static EmailLoginActivity openEmailLogin() {
		FreshPhone.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.mi_login).performClick();
		return follow(login, EmailLoginActivity.class);
	}

	/** Types the address and password and taps the login button; waits for the answer. */
	private static void type(EmailLoginActivity email, String address, String password) {
		logIn(email, address, password);
		// Waits up to 10 s for either a started screen or a toast, whichever comes first. The
		// result is not checked here; the callers assert on it.
		idleUntil(() -> shadowOf(email).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null, 10000);
	}

	/**
	 * The first run as a user goes through it: a female dog, the age wheels as they stand (0 years
	 * 1 month), the first breed of the grid, no collar; returns the home screen it opens.
	 */
	static MainActivity firstRun(GenderActivity gender) {
		gender.findViewById(R.id.firstrun_gender_female).performClick();
		next(gender);
		AgeActivity age = follow(gender, AgeActivity.class);
		next(age);
		CategoryActivity category = follow(age, CategoryActivity.class);
		// (5, 5) lands in the grid's top-left cell, which is the first breed.
		tap(category.findViewById(R.id.firstrun_category_grid), 5, 5);
		next(category);
		return follow(category, MainActivity.class);
	}

	/** Taps the right ("next") button of the screen's bottom bar. */
	private static void next(Activity activity) {
		((ViewGroup) activity.findViewById(R.id.firstrun_bottom_bar)).getChildAt(1).performClick();
	}

	/**
	 * A full tap: DOWN and then UP 50 ms later at the same point. A DOWN alone does not complete
	 * the click the grid waits for.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
