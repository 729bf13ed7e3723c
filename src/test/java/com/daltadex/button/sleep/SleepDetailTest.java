package com.daltadex.button.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.sports.SleepTopView;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sleep detail opened from the home page's sleep header after a night's records were synced:
 * the day's chart shows the day's sleep and deep sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepDetailTest {

	@Test
	public void dayShowsTheNightsSleep() {
		MainActivity main = SportHome.syncedHome(new int[] { 1, 0, 0, 0, 0, 250 }, new int[] { 1, 2, 0, 0, 0, 50 },
				new int[] { 1, 4, 0, 0, 0, 50 }, new int[] { 1, 6, 0, 0, 0, 50 });
		SportHome.headerPage(main, SleepTopView.class).findViewById(R.id.container_sportData).performClick();
		SleepDetailActivity detail = SignedIn.follow(main, SleepDetailActivity.class);
		SignedIn.idleUntil(() -> false, 500);

		TotalDataModel day = SportDataServer.getInstance().getSportData(LoginManager.getInstance().getCurrentDogId())
				.getSportDataTotal();
		System.out.println("OUT sleep " + day.getSleepTotal() + " deep " + day.getDeepSleepTotal() + " " + ((TextView) detail.findViewById(R.id.textview_normal)).getText());
		assertTrue(day.getDeepSleepTotal() > 0);
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, day.getSleepTotal() * 1000),
				((TextView) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_sport_today_chart).getView().findViewById(R.id.textview_normal)).getText().toString());
	}
}
