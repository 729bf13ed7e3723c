package com.daltadex.button.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.button.sports.SleepTopView;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleep detail opened from the home page's sleep header after the night's records were synced:
 * a still ten minutes of low vigor is deep sleep, the ten minutes before it light sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepDetailTest {

	@Test
	public void dayShowsTheNightsSleep() {
		// A 250 slot at 1:00, then five slots of 50 from 1:10 to 1:18; those five make the ten
		// minutes of deep sleep.
		MainActivity main = SportHome.syncedHome(new int[] { 1, 0, 0, 0, 0, 250 }, new int[] { 1, 10, 0, 0, 0, 50 },
				new int[] { 1, 12, 0, 0, 0, 50 }, new int[] { 1, 14, 0, 0, 0, 50 }, new int[] { 1, 16, 0, 0, 0, 50 },
				new int[] { 1, 18, 0, 0, 0, 50 });
		SportHome.headerPage(main, SleepTopView.class).findViewById(R.id.container_sportData).performClick();
		SleepDetailActivity detail = SignedIn.follow(main, SleepDetailActivity.class);
		View today = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_sport_today_chart).getView();
		TextView sleep = (TextView) today.findViewById(R.id.textview_normal);
		TextView deep = (TextView) today.findViewById(R.id.textview_run);
		// The expected text is formatted as the screen formats it, so the check does not depend on
		// the wording of units.
		String tenMinutes = DateLibrary.simpleFormatMillisecond(detail, 600 * 1000);
		// The chart fills in after the screen opens; wait up to 5 s.
		assertTrue(SignedIn.idleUntil(() -> tenMinutes.equals(deep.getText().toString()), 5000));
		assertEquals(tenMinutes, sleep.getText().toString());
	}
}
