/*
 * Robolectric tests of the home screen, each starting from FreshPhone.start and SignedIn.home. One
 * signs in to an account with two dogs, opens the dog selector and taps the dog that is not
 * current. It checks that the popup closes and that LoginManager's current dog changes. The other
 * checks the pager's three fragments in order, swipes from page 0 to page 1, then taps tabs to
 * reach pages 2 and 0. assertShown checks the pager item, the page's visible, laid-out view and,
 * after a tab tap, the tab alphas.
 */
package com.daltadex.button;

import static com.daltadex.button.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.find.FindFragment;
import com.daltadex.button.info.MeFragment;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.sports.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The home screen: its three pages with tabs and swipe, and the dog selector of an account with
 * two dogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void dogSelectorSwitchesBetweenTwoDogs() {
		FreshPhone.start();
		MainActivity home = SignedIn.home("chen@app.example", "fetchball");
		// Waits up to 5000 for the selector icon to become visible before reading the stored dogs.
		assertTrue(idleUntil(() -> home.findViewById(R.id.ic_current_dog_select).getVisibility() == View.VISIBLE, 5000));
		List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
		assertEquals(2, dogs.size());
		long current = LoginManager.getInstance().getCurrentDogId();
		// Which of the two dogs is current is not fixed, so the test only requires it to be one of
		// them and switches to the other.
		assertTrue(current == dogs.get(0).getId() || current == dogs.get(1).getId());

		home.findViewById(R.id.menu_dog_select).performClick();
		assertTrue(home.dogSelectPopup.isShowing());
		assertEquals(2, home.popupContainer.getChildCount());
		// The index of the non-current dog: 1 when the current id is dogs[0]'s, else 0; the test
		// relies on the popup rows following loadDogs' order.
		int other = current == dogs.get(0).getId() ? 1 : 0;
		View row = home.popupContainer.getChildAt(other);
		assertEquals(dogs.get(other).getName(), ((TextView) row.findViewById(R.id.dog_name)).getText().toString());
		// The tap goes to the row's dog image, not to the row itself.
		row.findViewById(R.id.dog_image).performClick();

		assertFalse(home.dogSelectPopup.isShowing());
		assertEquals(dogs.get(other).getId(), LoginManager.getInstance().getCurrentDogId());
	}

	@Test
	public void threePagesWithTabsAndSwipe() {
		FreshPhone.start();
		MainActivity home = SignedIn.home("lin@app.example", "walkies1");
		assertTrue(home.fragments.get(0) instanceof SportFragment);
		assertTrue(home.fragments.get(1) instanceof FindFragment);
		assertTrue(home.fragments.get(2) instanceof MeFragment);
		assertShown(home, 0, true);

		// a swipe to the left shows the next page
		View pager = home.findViewById(R.id.viewpager);
		int width = pager.getWidth();
		assertTrue(width > 0);
		long t = SystemClock.uptimeMillis();
		// A drag from 0.9 of the width at y 200: moves 1 to 8 step 0.1 left every 10 ms, from 0.8w
		// down to 0.1w, and UP lands at 0.1w at t+90.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, 200, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, width * 0.1f, 200, 0));
		// A never-true condition just lets the main looper run for 500 so the page change settles.
		idleUntil(() -> false, 500);
		// tabLit is false because tab alphas are checked only after a tab tap.
		assertShown(home, 1, false);

		// the tabs
		home.findViewById(R.id.tv_guid4).performClick();
		// The tap on tv_guid4 leads to page 2, and the tap on tv_guid2 to page 0.
		assertShown(home, 2, true);
		home.findViewById(R.id.tv_guid2).performClick();
		assertShown(home, 0, true);
	}

	/** The pager is on the page and the page's view is there; after a tab tap its tab alone is lit. */
	private static void assertShown(MainActivity home, int page, boolean tabLit) {
		// Lets the main looper run for 100 first, so pending page changes and layout are applied
		// before the checks.
		SignedIn.idleUntil(() -> false, 100);
		assertEquals(page, home.viewPager.getCurrentItem());
		View view = home.fragments.get(page).getView();
		assertTrue("page " + page + " has no view", view != null && view.getVisibility() == View.VISIBLE);
		// A zero width would mean the page's view was never laid out.
		assertNotEquals(0, view.getWidth());
		// Only when tabLit: the guide text at index i belongs to page i, the lit one at alpha 1
		// and the others at 0.3, within 0.01.
		for (int i = 0; tabLit && i < 3; i++) {
			assertEquals(i == page ? 1f : 0.3f, home.guideTextViews.get(i).getAlpha(), 0.01f);
		}
	}
}
